/*
 * Shows the home tab as a two-page pager: page 0 is a HomeBabyListFragment and page 1 a
 * HomeBabyZoneFragment, both built from this fragment's own arguments. getContentViewRsId reads
 * the arguments first, initView then builds both pages and the adapter, and setViewsValue opens
 * page 1 when a newly added baby was passed in. Later navigation arrives two ways, a
 * HomeFragmentSwitchEvent through onSwitch and EventBusUtils command codes through doEvents, and
 * both end in switchFragment. switchFragment keeps the stored current baby in BabyInfoManager, the
 * pager page, the status bar mode and the zone page's baby id in step.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.common.PreferenceConstants;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.main.adapter.HomeFragmentAdapter;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment
{
    /**
     * Read from "key_first_add_baby"; together with a non-null mTransforBeans it makes page 1 the
     * starting page.
     */
    public boolean isFirstAddBaby;
    /**
     * Bean read from "key_bean"; stays null if the argument is absent or the cast fails.
     */
    public AddBabyBean mTransforBeans;
    /**
     * Copied into the zone page on each switch to page 1; set by commands 129 and 140 and cleared
     * again by GUID_STEP_MAX.
     */
    public boolean isCanShowGuide = false;
    public boolean isBeginSwitchPage = false;

    @BindView(R.id.home_view_pager)
    public NoScrollViewPager mHomeViewPagre;
    HomeBabyListFragment mBabyListFragment;//宝宝列表

    public HomeBabyZoneFragment mBabyZoneFragment;//宝宝专区

    /**
     * Starting page chosen in initView and read once in setViewsValue; later switches do not
     * update it.
     */
    private int mCurrentIndex=0;
    /**
     * Holds two entries in pager order, list page first, so an adapter position equals the index
     * that switchFragment uses.
     */
    private List<Fragment> mFragmentList;
    private HomeFragmentAdapter mAdapter;

    Unbinder unbinder;

    /**
     * EventBus delivers HomeFragmentSwitchEvent here; its index and item go straight to
     * switchFragment.
     */
    @Subscribe
    public void onSwitch(HomeFragmentSwitchEvent event) {
        if (null != event)
            switchFragment(event.getIndex(), event.item);
    }

    @Override
    public int getContentViewRsId() {
        // Runs before the layout is inflated, so the starting-page inputs are ready when initView
        // runs; getArguments() must be non-null here.
        isFirstAddBaby= getArguments().getBoolean("key_first_add_baby", false);
        try {
            mTransforBeans = (AddBabyBean) getArguments().getSerializable("key_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.tab_fragment_home;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        // Binds mHomeViewPagre from the inflated root; this must happen before setAdapter below.
        unbinder = ButterKnife.bind(this, mRootView);
        if(mTransforBeans!=null&&isFirstAddBaby) {
            //如果添加宝宝成功 直接显示宝宝专区
            mBabyZoneFragment = getInstance(HomeBabyZoneFragment.class, getArguments());
            mCurrentIndex=1;
        }else{
            mBabyListFragment = getInstance(HomeBabyListFragment.class, getArguments());
            mCurrentIndex=0;
        }
        // Whichever page the branch above did not create is filled in here, so both pages exist
        // before the list is built.
        if(mBabyListFragment==null) {
            mBabyListFragment = getInstance(HomeBabyListFragment.class, getArguments());
        }
        if(mBabyZoneFragment==null){
            mBabyZoneFragment = getInstance(HomeBabyZoneFragment.class, getArguments());
        }

        mFragmentList=new ArrayList<>();
        mFragmentList.add(mBabyListFragment);
        mFragmentList.add(mBabyZoneFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter=new HomeFragmentAdapter(getChildFragmentManager(),mFragmentList);

        mHomeViewPagre.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setViewsValue() {
        // Only a first-add launch gets here. Example: key_first_add_baby true with a bean carrying
        // baby_id gives mCurrentIndex 1, so that id is wrapped in a BabyBean, stored as current,
        // and the pager moves to the zone page; false or no bean gives 0 and nothing runs.
        if(mCurrentIndex==1&&mTransforBeans!=null){
            BabyBean bean=new BabyBean(mTransforBeans.baby_id);
            BabyInfoManager.saveBabyInfo(bean);
            mHomeViewPagre.setCurrentItem(1,true);
            StatusBarCompat.setStatusBarLightMode(getActivity(), false, true);

        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Index 0 selects the list page and any other value the zone page. Going to page 0 clears the
     * stored baby and resets the zone page; going to page 1 stores the given baby, points the zone
     * page at its id with the current guide flag and refreshes it, then scrolls. A null item on
     * page 1 still scrolls but leaves the stored baby and the zone page as they were.
     */
    private void switchFragment(int index, BabyBean item) {
        if (index == 0) {
            BabyInfoManager.cleanBabyInfo();
            mHomeViewPagre.setCurrentItem(0,true);
            StatusBarCompat.setStatusBarLightMode(getActivity(), true, true);

            if(mBabyZoneFragment!=null){
                mBabyZoneFragment.reset();
            }

        } else {
            if(item !=null)
                BabyInfoManager.saveBabyInfo(item);

            if (item != null&&mBabyZoneFragment!=null) {
                // Concatenating with "" turns the id into a String whatever its type.
                mBabyZoneFragment.mBabyId = item.getBaby_id()+"";
                mBabyZoneFragment.isCanShowGuide=isCanShowGuide;
                // refresh comes after mBabyId and isCanShowGuide are assigned, so it sees the new
                // values.
                mBabyZoneFragment.refresh();
            }
            mHomeViewPagre.setCurrentItem(1,true);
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
            // Commands 129, 140 and 141 open the zone page for a baby: 129 takes the id from
            // event.getKey(), the others from a RelativeDetailBean in event.getData(), and 129 and
            // 140 also enable the guide. 1350 does the same only while mBabyZoneFragment is null,
            // and 142 returns to the list.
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
                RelativeDetailBean data = (RelativeDetailBean) event.getData();
                switchFragment(1, new BabyBean("" + data.baby_id));
            } else if (event.cmd == 142) {
                switchFragment(0, null);
            } else if (event.cmd == 141) {
                RelativeDetailBean data = (RelativeDetailBean) event.getData();
                switchFragment(1, new BabyBean("" + data.baby_id));
            }
            else if(event.cmd== PreferenceConstants.GUID_STEP_MAX){
                if(isCanShowGuide){
                    isCanShowGuide=false;
                }
            }

        } catch (Exception e) {
            // A wrong data type or a null data object throws inside the branches above; the error
            // is printed and reported through MobclickAgent instead of escaping the event handler.
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }

    }


}
