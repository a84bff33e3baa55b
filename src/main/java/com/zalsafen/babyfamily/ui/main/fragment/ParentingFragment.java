/*
 * Shows the parenting tab: a status-bar spacer, a title bar whose right icon opens
 * ParentingSearchActivity, and a MagicIndicator tab strip bound to a ViewPager of
 * ParentingChildFragment pages. setViewsValue asks the presenter for the parenting types.
 * getTypeCallback turns the returned list into tab titles, one child page per type (its id passed
 * under "key_string") and the indicator. The titles list, the titleViews list and the pager pages
 * share one index, so tab i, title view i and page i describe the same type. The indicator is
 * built only after the pager adapter exists, because its tab count is read from that adapter.
 */
package com.zalsafen.babyfamily.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.widget.CommonTitleLayout;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.ParentingTypeResp;
import com.zalsafen.babyfamily.ui.main.contract.IParentingFragmentContract;
import com.zalsafen.babyfamily.ui.main.presenter.ParentingFragmentPresenter;
import com.zalsafen.babyfamily.ui.parent.ParentingSearchActivity;
import com.zalsafen.babyfamily.ui.parent.adapter.ParentFragmentViewpagerAdapter;
import com.zalsafen.babyfamily.ui.parent.fragment.ParentingChildFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Names ParentingFragmentPresenter as the presenter; its getType result comes back through
 * getTypeCallback.
 */
@Presenter(ParentingFragmentPresenter.class)
public class ParentingFragment extends    BaseFragment<IParentingFragmentContract.IPresenter>
        implements IParentingFragmentContract.IView {

    /**
     * Empty view sized to the status bar height in initStatusBarView, so the title bar is not
     * drawn under the status bar.
     */
    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    @BindView(R.id.ctl_title)
    CommonTitleLayout ctl_title;
    @BindView(R.id.mi_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.vp_pager)
    ViewPager mViewPager;
    private ParentFragmentViewpagerAdapter mFragmentAdapter;
    /**
     * Tab labels in the order the server list gave them; getFragmentList reads its length to
     * decide how many pages and title views to create.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Title views made ahead of time in getFragmentList and reused by the indicator adapter, so
     * onPageSelected can resize the very views on screen.
     */
    private ArrayList<SimplePagerTitleView> titleViews = new ArrayList<>();

    @Override
    public void onClickDispatch(View v) {
        // Only the title bar's right icon is handled; initListener registers this fragment as that
        // icon's click listener.
        if(v == ctl_title.iv_right){
             ActivityUtils.launchActivity(mContext, ParentingSearchActivity.class);
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.tab_fragment_parenting;
    }

    @Override
    public void initView() {
        initStatusBarView();
    }

    @Override
    public void init() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initListener() {
        ctl_title.iv_right.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Enlarges the selected tab to 15 and resets every other tab to 13, e.g. selecting
                // page 2 of 4 gives sizes 13, 13, 15, 13.
                for(int i=0;i<titleViews.size();i++){
                    SimplePagerTitleView titleView = titleViews.get(i);
                    if(i == position) {
                        titleView.setTextSize(15);
                    } else {
                        titleView.setTextSize(13);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        // Starts the type request; nothing is shown in the pager until getTypeCallback runs.
        getPresenter().getType();
    }

    private void initStatusBarView(){
        ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
        // Height comes from the device at runtime, since status bar height differs between
        // devices.
        layoutParams.height = DeviceUtils.getStatusBarHeight(getActivity());
        mStatusBarView.setLayoutParams(layoutParams);
    }

    private List<Fragment> getFragmentList(List<ParentingTypeResp> list){
        List<Fragment> fragmentList = new ArrayList<>();
        // Loops over titles but reads list.get(i), so it relies on titles having been filled from
        // list in the same order just before.
        for(int i=0;i<titles.size();i++){
            String title = titles.get(i);
            Bundle bundle = new Bundle();
            // Each child page receives only its type id, under the key "key_string".
            bundle.putString("key_string",list.get(i).getId());
            fragmentList.add(BaseFragment.getInstance(ParentingChildFragment.class,bundle));

            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(mContext);
            // Kept at the same index as its page so the indicator and onPageSelected can look it
            // up by position.
            titleViews.add(simplePagerTitleView);
        }
        return fragmentList;
    }


    private void initIndicator(){
        final CommonNavigator commonNavigator =new CommonNavigator(getContext());
        // More than 6 tabs turns adjust mode off so the strip scrolls; 6 or fewer (e.g. 4) are
        // spread across the full width.
        if(titles!=null && titles.size()>6){
            commonNavigator.setAdjustMode(false);
        }else{
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the pager adapter, which is why getTypeCallback must set mFragmentAdapter
                // before calling initIndicator.
                return mFragmentAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Returns the pre-built view for this position instead of a new one, keeping
                // titleViews and the shown tabs the same objects.
                SimplePagerTitleView simplePagerTitleView = titleViews.get(index);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_5b5b5b));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_262626));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager, whose page change then drives the
                        // indicator and the text-size update.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setRoundRadius(SizeUtils.dp2px(2));
                linePagerIndicator.setLineHeight(SizeUtils.dp2px(4));
                linePagerIndicator.setLineWidth(SizeUtils.dp2px(12));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.font_main_color));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the line follows
        // swipes.
        ViewPagerHelper.bind(mIndicator,mViewPager);
    }

    @Override
    public void getTypeCallback(List<ParentingTypeResp> list) {
        // A null or empty list leaves the pager and indicator unset.
        if(list!=null&&list.size()>0){
            for(ParentingTypeResp item:list){
                titles.add(item.getName());
            }
            mFragmentAdapter = new ParentFragmentViewpagerAdapter(getChildFragmentManager(),getFragmentList(list));
            mViewPager.setAdapter(mFragmentAdapter);
            initIndicator();
            if(titleViews!=null && titleViews.size()>0){
                // Gives the first tab the selected size of 15 by hand, matching what
                // onPageSelected applies when a tab is chosen.
                titleViews.get(0).setTextSize(15);
            }
        }
    }

}
