/*
 * Shows a full-width publish menu dated with today's weekday, day and month/year, whose buttons
 * slide up from 400dp below in a staggered sequence. Tapping a button reports its index to the
 * listener and then slides every button back down; tapping the background runs the same exit
 * without reporting. The dialog is dismissed only when the last button's exit animation ends.
 */
package com.zalsafen.babyfamily.ui.baby.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonListDialog;
import com.lib.common.host.HostHelper;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.SimpleDateFormatUtil;

import java.util.Date;

public class BabyAddCircleDialog {

    /**
     * Slide distance of 400dp converted to pixels, computed once from the application context when
     * the class is loaded.
     */
    private static int DISTANCE = (int) DeviceUtils.dip2px(HostHelper.getInstance().getAppContext(), 400);

    public static final int TYPE_PHOTO_OR_VIDEO = 0;

    /** 宝宝日记 */
    public static final int TYPE_DIARY = 1;

    /** 重要的一天 */
    public static final int TYPE_IMPORTANT_DIARY = 2;

    /** 身高和体重 */
    public static final int TYPE_HEIGHT_AND_WEIGHT = 3;

    public static void show(Activity activity, final CommonListDialog.OnItemClickListener onItemClickListener) {
        show(activity, onItemClickListener, true);
    }

    public static void show(Activity activity,
                                 final CommonListDialog.OnItemClickListener onItemClickListener,
                                 boolean isFirstAddBaby) {
        final BaseDialog dialog = BaseDialog.createDialog(activity, R.layout.dialog_add_circle,
                R.style.DialogTheme_PublishDialog, true);
        dialog.setFillHorizontal(true);
        dialog.setAnimationResId(R.anim.alpha_out_dialog);

        Date date = new Date();
        ((TextView) dialog.getRootView().findViewById(R.id.item_week_tv)).setText(TimeUtils.getChineseWeek(date));
        ((TextView) dialog.getRootView().findViewById(R.id.item_day_tv)).setText(SimpleDateFormatUtil.formatDate("dd", date));
        ((TextView) dialog.getRootView().findViewById(R.id.item_date_tv)).setText(SimpleDateFormatUtil.formatDate("MM/yyyy", date));

        RelativeLayout itemDialogBgRl = (RelativeLayout) dialog.getRootView().findViewById(R.id.item_dialog_bg);
        final LinearLayout btnLl = (LinearLayout) dialog.getRootView().findViewById(R.id.btn_ll);

        dialog.getRootView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the last child gets the dismiss listener because it has the longest delay;
                // with four buttons it starts at 150 ms and ends at 250 ms, after all the others.
                for (int i = 0; i < btnLl.getChildCount(); i++)
                    createOutsideAnimator(btnLl.getChildAt(i), i, i < btnLl.getChildCount() - 1 ? null : new AnimatorListenerAdapter() {

                        public void onAnimationEnd(Animator animation) {
                            dialog.dismiss();
                        }
                    });
            }
        });
        for (int i = 0; i < btnLl.getChildCount(); i++) {
            // Buttons start pushed down by DISTANCE so they stay hidden until their entrance
            // animation brings them to 0.
            btnLl.getChildAt(i).setTranslationY(DISTANCE);
            // Copied into a final local so the anonymous listener can capture this button's index.
            final int position = i;
            btnLl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The listener fires before the exit animation, with the child index as
                        // position and an empty string as the third argument.
                        onItemClickListener.onItemClick(view, position, "");
                    }

                    for (int i = 0; i < btnLl.getChildCount(); i++)
                        createOutsideAnimator(btnLl.getChildAt(i), i, i < btnLl.getChildCount() - 1 ? null : new AnimatorListenerAdapter() {

                            public void onAnimationEnd(Animator animation) {
                                dialog.dismiss();
                            }
                        });
                }
            });

            createInsideAnimator(btnLl.getChildAt(i), i);
        }
        dialog.show(activity);
    }

    /**
     * Entrance: each button rises from DISTANCE to 0 over 500 ms with a slight overshoot, delayed
     * 100 ms per index, so index 3 starts at 300 ms.
     */
    private static void createInsideAnimator(View view, int i) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{DISTANCE, 0.0F});
        animator.setDuration(500L);
        animator.setInterpolator(new AnticipateOvershootInterpolator(1.1F));
        animator.setStartDelay(i * 100);
        animator.start();
    }

    /**
     * Exit: a 100 ms accelerating slide back down by DISTANCE, delayed 50 ms per index; the
     * optional listener lets the caller act when this button's slide ends.
     */
    private static void createOutsideAnimator(View view, int i, AnimatorListenerAdapter lisenter) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{0.0F, DISTANCE});
        animator.setDuration(100L);
        animator.setInterpolator(new AccelerateInterpolator());
        if (lisenter != null) {
            animator.addListener(lisenter);
        }
        animator.setStartDelay(i * 50);
        animator.start();
    }
}
