/*
 * Holds the same two home pages as HomeFragment, but attaches them as child fragments in a
 * FrameLayout instead of a pager. Arguments are read in getContentViewRsId, init captures the
 * child manager, and initView creates only the starting page and commits it at once.
 * switchToFragment swaps the visible child: it adds or shows the target, hides or removes the
 * current one and sets the status bar mode for the page now shown, keeping mCurrentFragment on the
 * visible child. doEvents maps the same command codes as HomeFragment onto switchFragment.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragmentBackup extends BaseFragment
{
    public boolean isFirstAddBaby;
    public AddBabyBean mTransforBeans;
    public boolean isCanShowGuide = false;
    public boolean isBeginSwitchPage = false;

    FragmentManager mFragmentManager;
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;

    HomeBabyListFragment mBabyListFragment;//宝宝列表
    HomeBabyZoneFragment mBabyZoneFragment;//宝宝专区

    Unbinder unbinder;

    /**
     * The child currently attached and visible; switchToFragment hides or removes it, so it must
     * be non-null, which initView ensures by adding the starting page.
     */
    BaseFragment mCurrentFragment;
    /**
     * 0 when the list page started, 1 when the zone page started.
     */
    private int mCurrentIndex=0;

    @Subscribe
    public void onSwitch(HomeFragmentSwitchEvent event) {
        if (null != event)
            switchFragment(event.getIndex(), event.item);
    }

    @Override
    public int getContentViewRsId() {
        isFirstAddBaby= getArguments().getBoolean("key_first_add_baby", false);
        try {
            mTransforBeans = (AddBabyBean) getArguments().getSerializable("key_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.tab_fragment_1;
    }

    @Override
    public void init() {
        mFragmentManager = getChildFragmentManager();


    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        // Only the starting page is created here; the other page field stays null.
        if(mTransforBeans!=null&&isFirstAddBaby) {
            //如果添加宝宝成功 直接显示宝宝专区
            mBabyZoneFragment = getInstance(HomeBabyZoneFragment.class, getArguments());
            mCurrentFragment=mBabyZoneFragment;
            mCurrentIndex=1;
        }else{
            mBabyListFragment = getInstance(HomeBabyListFragment.class, getArguments());
            mCurrentFragment=mBabyListFragment;
            mCurrentIndex=0;
        }
        // commitNowAllowingStateLoss runs the transaction synchronously, so the child is attached
        // before this method returns, and does not throw if state was already saved.
        getChildFragmentManager().beginTransaction().add(R.id.content_layout, mCurrentFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setViewsValue() {
    }

    @Override
    protected void lazyLoad() {

    }

    private void switchFragment(int index, BabyBean item) {
    }

    /**
     * The transaction is committed here, so each call needs a fresh one from beginTransaction.
     */
    private void switchToFragment(FragmentTransaction transaction, BaseFragment baseFragment) {
        // A target not yet added is attached alongside the hidden current child, so both stay in
        // the manager.
        if (!baseFragment.isAdded()) {
            transaction.hide(mCurrentFragment).add(R.id.content_layout, baseFragment).commitNowAllowingStateLoss();

        } else {
            // Leaving the zone page removes it rather than hiding it and clears mBabyZoneFragment,
            // so a later visit needs a new zone instance; leaving the list page only hides it.
            if (mCurrentFragment == mBabyZoneFragment) {
                transaction.remove(mCurrentFragment).show(baseFragment).commitNowAllowingStateLoss();
                mBabyZoneFragment = null;
            } else {

                transaction.hide(mCurrentFragment).show(baseFragment).commitNowAllowingStateLoss();
            }
        }
        // Assigned after the commit so the check below sees the new page: the list page gets true,
        // any other page false.
        mCurrentFragment = baseFragment;
        if (mCurrentFragment == mBabyListFragment) {
            StatusBarCompat.setStatusBarLightMode(getActivity(), true, true);

        } else {
            StatusBarCompat.setStatusBarLightMode(getActivity(), false, true);

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        try {
            // Same codes as HomeFragment: 129, 140 and 141 aim at page 1 and 142 at page 0, while
            // 1350 and 140 only switch when mBabyZoneFragment is null.
            if (event.cmd == 129) {
                isCanShowGuide=true;
                BabyBean bean=new BabyBean("" + event.getKey());
                switchFragment(1, bean);
            } else if (event.cmd == 1350) {
                if ( mBabyZoneFragment==null) {
                    RelativeDetailBean data = (RelativeDetailBean) event.getData();
                    switchFragment(1, new BabyBean("" + data.baby_id));
                }
            } else if (event.cmd == 140) {
                isCanShowGuide=true;
                if ( mBabyZoneFragment==null) {
                    RelativeDetailBean data = (RelativeDetailBean) event.getData();
                    switchFragment(1, new BabyBean("" + data.baby_id));
                }
            } else if (event.cmd == 142) {
                switchFragment(0, null);
            } else if (event.cmd == 141) {
                RelativeDetailBean data = (RelativeDetailBean) event.getData();
                switchFragment(1, new BabyBean("" + data.baby_id));
            }
        } catch (Exception e) {
            // A failed cast or null data is printed and swallowed.
            e.printStackTrace();
        }

    }


}
