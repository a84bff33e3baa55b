/*
 * Message tab that lists messages through MessageFragmentPresenter on the shared recycler-fragment
 * base, with a status-bar spacer at the top. Data is loaded in setViewsValue, since lazyLoad is
 * empty. The whole list is reloaded whenever EventBus command 122 arrives, which
 * DynamicMsgListActivity posts after each list response.
 */
package com.zalsafen.babyfamily.ui.message;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.fragment.BaseRecyclerViewFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.message.adapter.MessageFragmentAdapter;
import com.zalsafen.babyfamily.ui.message.contract.IMessageFragmentContract;
import com.zalsafen.babyfamily.ui.message.presenter.MessageFragmentPresenter;

@Presenter(MessageFragmentPresenter.class)
public class MessageFragment extends BaseRecyclerViewFragment<IMessageFragmentContract.IPresenter> implements IMessageFragmentContract.IView {

    @BindView(R.id.status_bar_view)
    View mStatusBarView;

    @Override
    public int getContentViewRsId() {
        return R.layout.tab_fragment_message;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void init() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        initStatusBarView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        // The empty state gets its own image and text before the adapter is attached; load-more is
        // off, so one refresh load fills the list.
        mAdapter.setRecyclerView(getRecyclerView())
                .setEmptyViewResId(R.layout.empty_layout_content)
                .setImageResource(R.id.empty_tip_iv, R.drawable.no_message)
                .setText(R.id.item_title_tv, "暂时还没有消息呢~")
        ;
        setAdapter();
        getRecyclerView().setLoadingMoreEnabled(false);
        initData(true);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Built once and reused on later calls.
        if (mAdapter != null) {
            return mAdapter;
        }
        return mAdapter = new MessageFragmentAdapter(mContext);
    }

    @Override
    public void onClickDispatch(View view) {
        view.getId();
    }

    private void initStatusBarView() {
        // Sizes the spacer view to the device's status-bar height, so the content below it starts
        // under the bar.
        ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();
        lp.height = DeviceUtils.getStatusBarHeight(getActivity());
        mStatusBarView.setLayoutParams(lp);
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        // Other commands get only the base handling done above.
        switch (events.cmd) {
            case 122:
                initData(true);
                break;
            default:
                break;
        }
    }

    private void initHeadView() {

    }
}
