/*
 * Draws a horizontal bar: a rounded track across the whole view and, over it, a rounded fill whose
 * width is progress times step, where step is the view width divided by max. onDraw rebuilds the
 * track's gradient shader and step only while the init flag is false. onSizeChanged and setMax
 * clear that flag, so the next draw recomputes both. exec drives progress through setProgress with
 * a repeating ObjectAnimator. Attaching and detaching the view resume and pause that animator, and
 * stop cancels it.
 */
package com.lib.baseui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class XProgressbar extends View {
    /**
     * Corner radius in pixels for both rects, set to 2dp in init.
     */
    private float mRadius;
    public static final int LOAD = 0;
    public static final int PLYER = 1;
    public static final int AUDIO = 2;
    public int taskType = 0;
    public int defStart = 5;
    /**
     * Starts at defStart (5), so a fresh bar shows a small fill before any setProgress call.
     */
    public float progress = defStart;
    public int mGroundingColor = Color.RED;
    /**
     * False means the shader and step are stale; onDraw sets it to true after recomputing them.
     */
    public boolean init = false;
    public int height = 90;
    public int max = 100;
    private ObjectAnimator animator;
    /**
     * Both rects are reused on every draw instead of being allocated inside onDraw.
     */
    RectF mRecf1 = new RectF();
    RectF mRecf2 = new RectF();
    Paint mPaint;
    Paint mGroundingPaint;
    /**
     * Pixels per unit of progress; for a 600 px wide view with max 100, step is 6.
     */
    private float step;

    public XProgressbar(Context context) {
        super(context);
        init(context);
    }

    public XProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public XProgressbar(Context context, AttributeSet attrs, int defStyle, int styleIndex) {
        super(context, attrs, defStyle, styleIndex);
        init(context);
    }

    /**
     * 初始化view
     */
    public void init(Context context) {
        //初始化2根进度条的画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGroundingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mPaint.setColor(Color.GRAY);

        mGroundingPaint.setStyle(Paint.Style.FILL);
        mGroundingPaint.setColor(mGroundingColor);
        mGroundingPaint.setColor(Color.parseColor("#FF5A5F"));
        // Rounded through dp2px, so at density 3 this gives 6 px.
        mRadius= dp2px(context, 2f);
    }
    public int dp2px(Context context ,float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 2dp at density 2.625 gives 5.25 + 0.5
        // = 5.75, which truncates to 5.
        return (int) (dpValue*scale+0.5f);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width may have changed, so the gradient and step must be rebuilt on the next draw.
        init = false;
    }


    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate queues a redraw and may be called from a non-UI thread, so the animator
        // or background code can update progress directly.
        postInvalidate();
    }

    /**
     * Takes effect on the next onDraw, which recomputes step.
     */
    public void setMax(int max) {
        this.max = max;
        init = false;
    }
    public int max(){
        return max;
    }
    public void setHeights(int px) {
        height=px;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置渲染，放在这里才能刻画准确
        if (init==false) {
            // Built here rather than in init because getWidth is 0 until the view has been laid
            // out.
            init=true;
            int colors[] = new int[]{Color.RED, Color.GREEN, Color.RED};
            float positions[] = new float[]{0.0f, 0.5f, 1.0f};
            // Because positions is null, the three colors are spread evenly: nearly transparent
            // white at both edges and opaque white at the centre, clamped beyond the width.
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                    new int[]{
                            Color.parseColor("#0eFFFFFF"),
                            Color.parseColor("#ffffff"),
                            Color.parseColor("#0eFFFFFF")},
                    null, Shader.TileMode.CLAMP));
            step = (float)getWidth() / max();
        }
        mRecf1.set(0,0,getWidth(),getHeight());
        // The fill width is step * progress: with step 6 and progress 5 the fill spans 0 to 30 px.
        // Progress is not clamped, so values above max give a rect wider than the view.
        mRecf2.set(0,0,step*progress,getHeight());
        canvas.drawRoundRect(mRecf1, mRadius, mRadius,mPaint);
        canvas.drawRoundRect(mRecf2,mRadius, mRadius, mGroundingPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes an animation that onDetachedFromWindow paused, once the view is attached again.
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing rather than cancelling keeps the current progress, so re-attaching continues
        // from the same point.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    /**
     * Cancels the animator from the latest exec; exec cancels any earlier one before starting.
     * Does nothing before any exec.
     */
    public void stop() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void exec() {
        // Posting runs the body on the UI thread, so exec may be called from any thread; defStart
        // and max are read when the runnable runs, not when exec is called.
        post(new Runnable() {
            @Override
            public void run() {
                if (animator != null) {
                    // Cancelling the previous animator first leaves only one animator writing
                    // progress.
                    animator.cancel();
                }
                // ObjectAnimator writes the "progress" property through setProgress, so every
                // animation frame also triggers a redraw.
                animator = ObjectAnimator.ofFloat(XProgressbar.this, "progress", new float[]{defStart, max});
                animator.setDuration(5000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setInterpolator(new DecelerateInterpolator());
                // -1 is ValueAnimator.INFINITE, so the 5000 ms sweep from defStart to max repeats
                // until stop cancels it.
                animator.setRepeatCount(-1);
                animator.addUpdateListener(new ObjectAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(Animator animation) {

                        super.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);
                    }
                });
                animator.start();
            }
        });
    }
}
