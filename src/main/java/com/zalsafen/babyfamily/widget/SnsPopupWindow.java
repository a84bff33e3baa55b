/*
 * Shows a small action popup beside an anchor view with five icons plus comment and edit buttons,
 * and reports each tap to one OnItemClickListener as an option code and an emoji number. The
 * constructor inflates the layout, routes every button to this class's onClick and fixes the
 * window size. showPopupWindow toggles the popup next to the anchor, and onClick closes it before
 * forwarding the choice.
 */
package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zalsafen.babyfamily.R;

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Option codes passed as the first argument of onItemClick; TYPE_TO_EDIT arrives only while
     * the edit button is visible, since an invisible view takes no clicks.
     */
    public static final int TYPE_TO_ADD_EXPRESSION = 0;
    public static final int TYPE_TO_SHARE = 1;
    public static final int TYPE_TO_COMMENT = 2;
    public static final int TYPE_TO_EDIT = 3;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];

    private OnItemClickListener mItemClickListener;
    private TextView toEditBtn;
    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public SnsPopupWindow(Context context) {
        this(context, true);
    }

    public SnsPopupWindow(Context context, boolean showEdit) {
        // Inflated with no parent, so the root's size attributes do not apply; the window size set
        // below decides the popup's dimensions.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sns_pop_window, null);
        view.findViewById(R.id.item_expression_1_iv).setOnClickListener(this);
        view.findViewById(R.id.item_expression_2_iv).setOnClickListener(this);
        view.findViewById(R.id.item_expression_3_iv).setOnClickListener(this);
        view.findViewById(R.id.item_expression_4_iv).setOnClickListener(this);
        view.findViewById(R.id.item_expression_5_iv).setOnClickListener(this);
        view.findViewById(R.id.to_comment_btn).setOnClickListener(this);
        toEditBtn = view.findViewById(R.id.to_edit_btn);
        toEditBtn.setOnClickListener(this);
        (view.findViewById(R.id.to_edit_btn)).setVisibility(showEdit ? View.VISIBLE : View.INVISIBLE);

        setContentView(view);
        // dp values become pixels for the current screen, e.g. 148 dp is 444 px at density 3;
        // showPopupWindow reads them back through getWidth and getHeight to place the window.
        setWidth(SizeUtils.dp2px( 148));
        setHeight(SizeUtils.dp2px(77));
        // Focusable plus outside-touchable lets a touch outside the popup close it, and the
        // zero-colour ColorDrawable gives the window a fully transparent background.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        // 动画效果
        setAnimationStyle(R.style.sns_pop_anim);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public void showEditBtn(boolean show) {
        toEditBtn.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Works as a toggle: a call while showing dismisses instead. The popup's right edge meets the
     * anchor's left edge and it is centred vertically on the anchor, e.g. an anchor at (600,
     * 1000), 40 px tall, with a 444 × 231 px popup gives x = 600 - 444 = 156 and y = 1000 - (231 -
     * 40) / 2 = 905.
     */
    public void showPopupWindow(View v) {
        v.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + v.getWidth(), mLocation[1] + v.getHeight());
        if (!isShowing()) {
            showAtLocation(v, Gravity.NO_GRAVITY, mLocation[0] - getWidth(), mLocation[1] - (getHeight() - mRect.height())/2);
        } else
            this.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup on every tap, even when no listener is set.
        dismiss();
        if (mItemClickListener != null)
            switch (v.getId()) {
                case R.id.item_expression_1_iv:
                    mItemClickListener.onItemClick(TYPE_TO_ADD_EXPRESSION, 1);
                    break;
                case R.id.item_expression_2_iv:
                    mItemClickListener.onItemClick(TYPE_TO_ADD_EXPRESSION, 2);
                    break;
                case R.id.item_expression_3_iv:
                    mItemClickListener.onItemClick(TYPE_TO_ADD_EXPRESSION, 3);
                    break;
                case R.id.item_expression_4_iv:
                    mItemClickListener.onItemClick(TYPE_TO_ADD_EXPRESSION, 4);
                    break;
                case R.id.item_expression_5_iv:
                    // The fifth icon reports TYPE_TO_SHARE, not an expression. Only icons 1 to 4
                    // report TYPE_TO_ADD_EXPRESSION, with emoji 1 to 4.
                    mItemClickListener.onItemClick(TYPE_TO_SHARE, 0);
                    break;
                case R.id.to_comment_btn:
                    mItemClickListener.onItemClick(TYPE_TO_COMMENT, 0);
                    break;
                case R.id.to_edit_btn:
                    mItemClickListener.onItemClick(TYPE_TO_EDIT, 0);
                    break;
            }
    }

    /**
     * option is one of the TYPE_ constants. emoji is 1 to 4 for expressions and 0 for
     * everything else.
     */
    public interface OnItemClickListener {
        void onItemClick(int option, int emoji);
    }

}
