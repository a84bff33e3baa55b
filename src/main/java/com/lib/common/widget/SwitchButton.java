/*
 * The state is the single checked flag, and onDraw paints it at the current size. A tap reaches
 * performClick, which flips the flag, tells the listener the new value, then runs the base click
 * handling.
 */
package com.lib.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalsafen.babyfamily.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it and tells the
 * listener; setChecked changes the state quietly.
 */
public class SwitchButton extends View {
    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clickable, the framework does not turn a tap into performClick, so the switch
        // would never toggle.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only repaints; no listener call here, so restoring a saved state does not fire
        // onCheckedChanged.
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (listener != null) {
            // The listener sees the value after the flip.
            listener.onCheckedChanged(this, checked);
        }
        // Runs any OnClickListener after the switch's own listener.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default is 46x28 dp; at density 2 that is 92x56 px. resolveSize lets an exact or
        // at-most parent spec override it.
        setMeasuredDimension(resolveSize((int) (46 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the track ends into semicircles. With h=56, r=28 and the thumb
        // radius is 24, leaving a 4 px rim; centre r or w-r sits the thumb at the left or right
        // end.
        float r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(ContextCompat.getColor(getContext(),
                checked ? R.color.lib_common_switch_on : R.color.lib_common_switch_off));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - r : r, r, r - h / 14, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
