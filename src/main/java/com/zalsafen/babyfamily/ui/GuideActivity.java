/*
 * Shows a swipeable guide of full-screen images and lets the user leave it through a next button
 * once the last page is reached. init reads the launch extra, initTheme makes the status bar
 * transparent, initView finds the pager and button, initListener wires the click and page-scroll
 * listeners, and setViewsValue installs GuideAdapter. The scroll listener keeps the button hidden
 * and unclickable until the pager nears the last page. Pressing it records that the first launch
 * is over, then routes to the main screen when logged in or to login otherwise.
 */
package com.zalsafen.babyfamily.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;
import com.zalsafen.babyfamily.ui.baby.growth.activity.AddBabyActivity;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    /**
     * Filled by GuideAdapter in setViewsValue; the button's visibility and click listener are
     * driven by the page-scroll callback below.
     */
    private ViewPager               mViewPager;
    private ImageView               mNextBtn;

    /*
     * 是否有宝宝
     * true --> 有宝宝
     * false --> 没有宝宝
     * */
    public boolean isHasBaby                = false;

    @Override
    public void onClickDispatch(View view) {
        switch (view.getId()) {
            // This only fires while onPageScrolled has the activity registered as the button's
            // listener, which happens on the last page.
            case R.id.next_btn:             jump();         break;
        }
    }

    @Override
    public void init() {
        // Defaults to true when the extra is absent; SplashActicity puts "key_boolean" in the
        // bundle it sends when it opens this screen.
        isHasBaby = getIntent().getBooleanExtra("key_boolean", true);
    }

    @Override
    protected void initTheme() {
        super.initTheme();

        //更改状态栏颜色
        StatusBarCompat.setStatusBarLightMode(this, false, true);
        // A transparent colour lets whatever the layout draws behind the status bar show through.
        StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
    }

    @Override
    public void initView() {
        mViewPager          = findViewById(R.id.viewPager);
        mNextBtn            = findViewById(R.id.next_btn);
    }

    @Override
    public void initListener() {
        mNextBtn.setOnClickListener(this);

        // While scrolling, position is the index of the left-hand page and positionOffset runs
        // from 0 toward 1 as the next page slides in.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int i1) {
                // With four pages (0 to 3), the button is invisible and inert on pages 0 and 1;
                // dragging from page 2 toward 3 fades it in with the offset, so halfway gives
                // alpha 0.5; settled on page 3 it is opaque, enabled and clickable.
                switch (position) {
                    case 0:
                    case 1:
                        mNextBtn.setEnabled(false);
                        mNextBtn.setAlpha(0);
                        mNextBtn.setOnClickListener(null);
                        break;
                    case 2:
                        mNextBtn.setAlpha(positionOffset);
                        mNextBtn.setOnClickListener(null);
                        break;
                    case 3:
                        mNextBtn.setAlpha(1);
                        mNextBtn.setEnabled(true);
                        // The listener has to be set again here because the earlier cases clear
                        // the one added in initListener.
                        mNextBtn.setOnClickListener(GuideActivity.this);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        setSwipeBack(false);

        // The application context is what the adapter uses to build each page's ImageView.
        mViewPager.setAdapter(new GuideAdapter(getApplicationContext()));
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_guide;
    }


    // -------------------------------------------- logic --------------------------------------------------------


    private void jump() {
        // SplashActicity reads this key with a default of true, so writing false stops later
        // launches from opening the guide.
        PreferencesUtils.getInstance().putBoolean("setting_first_launcher", false);

        if (CheckUtils.hasLogin()) {
            ActivityUtils.launchActivity(mContext, MainActivity.class);

            // After MainActivity is started, this screen stays alive for three more seconds before
            // mHandler finishes it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        } else {
            // Without a login the guide closes at once after starting the login screen.
            ActivityUtils.launchActivity(mContext, LoginActivity.class);
            finish();
        }
    }

    private void getData() {
        HttpLoader.getInstance().post("v1/baby/lists", null, new HttpCallback<BabyListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(int cmd, Throwable ex) {
                ToastUtils.show(ex.getMessage());
            }

            @Override
            public void onSuccess(BabyListResp response) {
                if (response != null) {
                    isHasBaby = response.hasBaby();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("key_boolean", isHasBaby);
                ActivityUtils.launchActivity(mContext, isHasBaby ? MainActivity.class : AddBabyActivity.class, bundle);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Supplies one ImageView per entry in mImageId, so the page count is the array length, four,
     * which the position switch in onPageScrolled relies on.
     */
    public class GuideAdapter extends PagerAdapter {

        private Context mContext;
        /**
         * Array order is page order.
         */
        private int[]   mImageId = new int[]{R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3, R.drawable.bg_guide_4};

        public GuideAdapter(Context context) {
            mContext        = context;
        }

        public int[] getImageId() {
            return mImageId;
        }

        @Override
        public int getCount() {
            return mImageId.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            // An out-of-range position still yields an ImageView, just without a picture.
            if (null != mImageId && position < mImageId.length) {
                // Set as the background, so the drawable is stretched to the view's bounds.
                iv.setBackgroundResource(mImageId[position]);
            }

            container.addView(iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check
            // matches them.
            return view == object;
        }
    }
}
