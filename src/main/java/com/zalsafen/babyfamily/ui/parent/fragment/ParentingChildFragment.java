/*
 * Hosts one category's paged article list. init reads the category from the fragment arguments.
 * setViewsValue attaches the adapter to the recycler with an empty-state layout, hands the
 * category to ParentingChildPresenter and starts the first load. The category must reach the
 * presenter before initData, because the presenter's loadData puts it into the request.
 */
package com.zalsafen.babyfamily.ui.parent.fragment;

import android.view.View;

import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.fragment.BaseRecyclerViewFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.parent.adapter.ParentingChildAdapter;
import com.zalsafen.babyfamily.ui.parent.contract.IParentingChildContract;
import com.zalsafen.babyfamily.ui.parent.presenter.ParentingChildPresenter;

@Presenter(ParentingChildPresenter.class)
public class ParentingChildFragment extends BaseRecyclerViewFragment<IParentingChildContract.IPresenter>
        implements IParentingChildContract.IView {

    private String type;

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_list;
    }

    @Override
    public void init() {
        // Reads the category passed under "key_string"; getData later hands it to the presenter.
        type = getArguments().getString("key_string");
    }

    @Override
    public void initView() {

    }

    @Override
    public void setViewsValue() {
        setAdapter();
        getAdapter().setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content);

        getData();
    }

    private void getData() {

        // When no presenter is attached, neither the category nor a load request is sent.
        if (getPresenter() != null) {
            getPresenter().setType(type);
            initData(true);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    public void onViewClicked(View view) {
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Created once and then reused; it uses the constructor that adds no blank rows, so the
        // list starts empty until the first page arrives.
        if (mAdapter != null) {
            return mAdapter;
        }
        return mAdapter = new ParentingChildAdapter(mContext);
    }
}
