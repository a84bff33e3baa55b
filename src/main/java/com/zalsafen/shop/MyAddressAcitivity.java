/*
 * Lists the user's shipping addresses in a recycler list backed by MyAddressAdapter, with the
 * navigation bar's right button opening AddAddressActivity. The list loads through initData(false)
 * during setup and again whenever event 2012 arrives. A string click from the adapter records the
 * row position, which delAddressItemCallback later removes from the adapter's list before
 * broadcasting event 2014. A bean click simply closes the screen.
 */
package com.zalsafen.shop;

import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.shop.adapter.MyAddressAdapter;
import com.zalsafen.shop.contract.MyAddressContract;
import com.zalsafen.shop.presenter.MyAddressPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Presenter(MyAddressPresenter.class)
public class MyAddressAcitivity extends BaseRecyclerViewActivity<MyAddressContract.IPresenter> implements MyAddressContract.IView{

    TextView tv_address;
    /**
     * Read from the "key_int" extra in init, defaulting to 0, and passed to the adapter
     * constructor; because getAdapter caches the adapter, the value present when it is first built
     * is the one the adapter keeps.
     */
    private int skipType = 0;
    /**
     * Set by the string click callback; delAddressItemCallback removes the row at this index, so
     * it must still match the adapter's list order when that callback arrives.
     */
    private int delPos;
    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Returning the cached instance means repeated calls share one adapter and one click
        // listener.
        if (mAdapter != null) {
            return mAdapter;
        }
        mAdapter = new MyAddressAdapter(mContext, skipType);
        mAdapter.setOnItemClickListener(itemClickListener);
        return mAdapter;
    }

    BaseRecyclerViewAdapter.OnItemClickListener itemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void click(BaseBean data, int position) {
            finish();
        }

        @Override
        public void click(String data, int position) {
            // remember which item is being deleted for delAddressItemCallback
            delPos = position;
        }
    };

    @Override
    public void doEvents(EventBusUtils.Events p) {
        super.doEvents(p);
        switch (p.cmd) {
            // Event 2012 triggers a full reload of the list.
            case 2012:
                getData();
                break;
        }
    }

    @Override
    public void onClickDispatch(View v) {
        if(v == tv_address){
            ActivityUtils.launchActivity(mContext, AddAddressActivity.class);
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void init() {
        skipType = getIntent().getIntExtra("key_int",0);
    }

    @Override
    public void initView() {
        // The navigation bar's right-hand button is reused as the add button and is made visible
        // and labeled here.
        tv_address = (TextView) setupNavigationView()
                .build()
                .findViewById(R.id.txt_right_btn);
        tv_address.setVisibility(View.VISIBLE);
        tv_address.setText("添加");
    }

    @Override
    public void initListener() {
        tv_address.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "我的收货地址");
        getRecyclerView().setLoadingMoreEnabled(false);
        // mAdapter is dereferenced without a null check, so the adapter must already exist here;
        // getAdapter is the only code shown that creates it.
        mAdapter.setRecyclerView(mRecyclerView).setEmptyViewResId(R.layout.layout_myaddress_empty);
        setupAdapter();
        getData();
    }

    private void getData(){
        initData(false);
    }

    @Override
    public void onRefreshComplete() {}

    @Override
    public void showError(String message) {
        // Both the pull-refresh and load-more indicators are completed so neither keeps spinning
        // after a failure, then an empty list is added and the loading dialog hidden.
        getRecyclerView().refreshComplete();
        getRecyclerView().loadMoreComplete();
        ToastUtils.show(message);
        addData(new ArrayList<>());
        hideLoadingDialog();
    }


    @Override
    public void delAddressItemCallback() {
        mAdapter.getDataList().remove(delPos);
        mAdapter.notifyDataSetChanged();
        // Event 2014 tells other screens the address list changed; OrderConfirmActivity reacts by
        // fetching the default address again.
        EventBus.getDefault().post(new EventBusUtils.Events(2014));
    }

}
