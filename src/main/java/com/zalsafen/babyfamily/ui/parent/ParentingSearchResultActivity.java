/*
 * Shows search results for the keyword passed in "key_string" by ParentingSearchActivity. Results
 * appear in a recycler list using ParentingChildAdapter, with a search-specific empty view and
 * load-more turned off. The keyword goes to the presenter before the single initial load. If the
 * keyword is missing or there is no presenter, no load starts.
 */
package com.zalsafen.babyfamily.ui.parent;

import android.text.TextUtils;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.parent.adapter.ParentingChildAdapter;
import com.zalsafen.babyfamily.ui.parent.contract.IParentSearchResultContract;
import com.zalsafen.babyfamily.ui.parent.presenter.ParentSearchResultPresenter;

@Presenter(ParentSearchResultPresenter.class)
public class ParentingSearchResultActivity extends BaseRecyclerViewActivity<IParentSearchResultContract.IPresenter>
        implements IParentSearchResultContract.IView {
    private String searchContent;

    @Override
    public void init() {
        searchContent = getIntent().getStringExtra("key_string");
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        setupNavigationView(false)
                .initBaseNavigation(this, getString(R.string.parent_search_result));
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Created once and reused. setViewsValue uses mAdapter directly, so getAdapter must have
        // run before then.
        if (mAdapter == null) {
            mAdapter = new ParentingChildAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        initHeadView();

        mAdapter.setRecyclerView(getRecyclerView())
                .setEmptyViewResId(R.layout.empty_layout_search_content);
        // Load-more is off, so only the first page loaded by initData(true) is ever shown.
        getRecyclerView().setLoadingMoreEnabled(false);
        setupAdapter();

        // The presenter receives the keyword before the load starts, so the first request has it.
        // An empty keyword skips loading entirely.
        if(getPresenter() != null && !TextUtils.isEmpty(searchContent)){
            getPresenter().setSearchContent(searchContent);
            initData(true);
        }
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        // Defers entirely to the base class, so no event is handled specially on this screen.
        super.doEvents(events);
    }

    private void initHeadView() {

    }

}
