/*
 * A full-screen menu of publish options that slide up from the bottom, one after another, when it
 * opens. Tapping an option posts an EventBus event carrying the option's index and the launch
 * source, then slides every option out. Tapping the background slides them out as well, and the
 * activity finishes when the last one has left. jump starts the menu with the source under
 * "key_int". jump and the finish override both turn off the window transition, so only these slide
 * animations are seen.
 */
package com.zalsafen.babyfamily.ui.baby.publish.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.host.HostHelper;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.SimpleDateFormatUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择发布方式
 */
public class SelectPublishWayActivity extends BaseActivity {

    public static final int TYPE_PHOTO_OR_VIDEO = 0; //相片或视频
    public static final int TYPE_DIARY = 1;  //日记
    public static final int TYPE_IMPORTANT_DIARY = 2; //要事大事
    public static final int TYPE_HEIGHT_AND_WEIGHT = 3; //身高体重

    // 来源：1.主页面、2.宝宝主页、3.成长币列表
    public static final int JUMP_SOURCE_MAIN = 1;
    public static final int JUMP_SOURCE_HOME = 2;
    public static final int JUMP_SOURCE_COINS = 3;

    /**
     * Computed once when the class loads: 400dp converted to pixels, for example 1200 px at
     * density 3. It is the offset that options slide in from and out to.
     */
    private static int DISTANCE = (int) DeviceUtils.dip2px(HostHelper.getInstance().getAppContext(), 400);


    private int mJumpSource;
    @Override
    public void init() {
        setIsUseTheme(false);
        // Defaults to JUMP_SOURCE_MAIN when the caller gives no "key_int" extra.
        mJumpSource = getIntent().getIntExtra("key_int", JUMP_SOURCE_MAIN);
        StatusBarCompat.setStatusBarLightMode(this, true, true);
    }

    @Override
    public void initView() {
        Date nowDate = new Date();
        // The date cells show the weekday, the day of the month and the month/year at the moment
        // the screen opens.
        setText(R.id.item_week_tv, TimeUtils.getChineseWeek(nowDate))
                .setText(R.id.item_week_tv, TimeUtils.getChineseWeek(nowDate))
                .setText(R.id.item_day_tv, SimpleDateFormatUtil.formatDate("dd", nowDate))
                .setText(R.id.item_date_tv, SimpleDateFormatUtil.formatDate("MM/yyyy", nowDate));

        final LinearLayout btnLl = (LinearLayout) findViewById(R.id.btn_ll);
        findViewById(R.id.item_dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < btnLl.getChildCount(); i++) {
                    View view = btnLl.getChildAt(i);
                    // Only the last child gets the finishing listener. All exits last 100 ms and
                    // each starts 50 ms later than the one before, so the last child ends last.
                    // With four children it starts at 150 ms and ends at 250 ms, after every
                    // option has left.
                    createOutsideAnimator(view, i, i < btnLl.getChildCount() - 1 ? null
                            : new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    finish();
                                }
                            });
                }
            }
        });
        for (int i = 0; i < btnLl.getChildCount(); i++) {
            // Each option is first moved down by DISTANCE, so it is already off its resting place
            // before its entry animation begins.
            btnLl.getChildAt(i).setTranslationY(DISTANCE);
            final int position = i;
            btnLl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the option's index among its siblings, the fixed value 156
                    // and the launch source. It is posted before the exit animation starts, so
                    // receivers get it before the screen finishes.
                    EventBus.getDefault().post(new EventBusUtils.Events<>(position, 156, mJumpSource));
                    // Runs the same staggered exit as a tap on the background; this loop's i hides
                    // the outer one.
                    for (int i = 0; i < btnLl.getChildCount(); i++) {
                        View view = btnLl.getChildAt(i);
                        createOutsideAnimator(view, i, i < btnLl.getChildCount() - 1 ? null
                                : new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        finish();
                                    }
                                });
                    }
                }
            });
            createInsideAnimator(btnLl.getChildAt(i), i);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    private static void createInsideAnimator(final View view, int position) {
        // Each option enters over 500 ms and starts 100 ms after the previous one. The overshoot
        // tension of 1.1 carries it slightly past its resting place before it settles. For
        // example, the option at position 2 starts at 200 ms and settles at 700 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", DISTANCE, 0);
        translationY.setDuration(500);
        translationY.setInterpolator(new AnticipateOvershootInterpolator(1.1f));
        translationY.setStartDelay(position * 100);
        translationY.start();
    }

    private static void createOutsideAnimator(final View view, int position, final AnimatorListenerAdapter listener) {
        // Exits are quicker than entries: 100 ms each, 50 ms apart, speeding up as they go.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, DISTANCE);
        translationY.setDuration(100);
        translationY.setInterpolator(new AccelerateInterpolator());
        if (null != listener) {
            translationY.addListener(listener);
        }
        translationY.setStartDelay(position * 50);
        translationY.start();
    }


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_publish_way;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Launches the menu with the given source and turns off the opening transition, so only the
     * options' slide-in animation is seen.
     */
    public static void jump(Activity activity, int jumpSource) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectPublishWayActivity.class);
        intent.putExtra("key_int", jumpSource);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


}
