/*
 * Shows the result screen after a product payment. init reads the cart items and the order id from
 * the launching Intent, and initView finds the views. setViewsValue then does two things: it
 * requests the order details from the server and writes the order number, time, address and
 * remarks into the views, and it lists the passed cart items vertically through
 * OrderConfirmAdapter. getOrderInfo and setAdapterData depend on the fields that init and initView
 * fill. Tapping the copy view copies the order number that is currently shown.
 */
package com.zalsafen.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.adapter.OrderConfirmAdapter;
import com.zalsafen.shop.bean.resp.OrderDetailResp;
import com.zalsafen.shop.bean.resp.ShopcartResp;

import ent.oneweone.cn.update.Tools;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class PayProductResultActivity extends BaseActivity {
	private RecyclerView mRecyclerView;

	private String orderId;
	private ArrayList<ShopcartResp> shopcartResps;
	public TextView mCopyTv;
	public TextView tv_order_num;
	public TextView tv_order_time;
	public TextView tv_order_address;
	public TextView tv_order_remarks;

	@Override public int getContentViewRsId() {
		return R.layout.activity_pay_product_success;
	}

	@Override public void init() {
		// This is an unchecked cast of the "key_beans" extra. The value may be null, and
		// setAdapterData then skips the list.
		shopcartResps = (ArrayList<ShopcartResp>) getIntent().getSerializableExtra("key_beans");
		// A null or empty id makes getOrderInfo return without a request, so the order views keep
		// their layout text.
		orderId = getIntent().getStringExtra("key_string");
	}

	@Override public void initView() {
		mCopyTv = findViewById(R.id.copy_func_tv);
		tv_order_num = findViewById(R.id.tv_order_num);
		tv_order_time = findViewById(R.id.tv_order_time);
		tv_order_address = findViewById(R.id.tv_order_address);
		tv_order_remarks = findViewById(R.id.tv_order_remarks);

		mRecyclerView = findViewById(R.id.recyclerView_products);
	}

	@Override public void initListener() {
		// Only the copy view is registered here, so onClickDispatch does not check which view was
		// tapped.
		mCopyTv.setOnClickListener(this);
	}

	@Override public void onClickDispatch(View v) {
		// Copies the text the number view shows right now. Before the request succeeds, that is
		// still the layout's initial text.
		Tools.copyString(mContext, tv_order_num.getText().toString().trim());
	}

	@Override public void setViewsValue() {
		getOrderInfo();
		setAdapterData();
	}

	/**
	 * 获取订单信息
	 */
	    private void getOrderInfo() {
	    	if(TextUtils.isEmpty(orderId)) return;
        HashMap<String, Object> param = new HashMap<>();
        param.put("order_id", orderId);
        // The loading dialog opens before the request, and both onError and onSuccess close it.
        showLoadingDialog();
        HttpLoader.getInstance().post("v1/order/order-info", param, new HttpCallback<OrderDetailResp>() {

            @Override public void onError(int code, Throwable e) {
                showToast(e.getMessage(), true);
                hideLoadingDialog();
            }
            @Override public void onSubscribe(Disposable d) {
            }
            @Override public void onSuccess(OrderDetailResp resp) {
                hideLoadingDialog();
				// setOrderInfo ignores a null response, so the views keep whatever they held.
				setOrderInfo(resp);
            }
        });
    }

	/**
	 * 设置订单信息
	 * @param bean
	 */
	private void setOrderInfo(OrderDetailResp bean){
    	if(bean == null) return;
    	ViewSetDataUtil.setTextViewData(tv_order_num, bean.getSn());
    	ViewSetDataUtil.setTextViewData(tv_order_time, bean.getCreate_at());
    	ViewSetDataUtil.setTextViewData(tv_order_address, bean.getAddress());
    	ViewSetDataUtil.setTextViewData(tv_order_remarks, bean.getRemarks());
	}

	/**
	 * 设置商品数据
	 */
	private void setAdapterData() {
		// A null or empty list returns early, leaving the RecyclerView without a layout manager or
		// adapter.
		if(shopcartResps == null || shopcartResps.size()<=0){
			return;
		}
		mRecyclerView.setNestedScrollingEnabled(false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		//设置布局管理器
		layoutManager.setOrientation(OrientationHelper.VERTICAL);//设置为垂直布局，这也是默认的
		mRecyclerView.setLayoutManager(layoutManager);
		//设置适配器
		OrderConfirmAdapter mAdapter = new OrderConfirmAdapter(mContext, shopcartResps);
		mRecyclerView.setAdapter(mAdapter);
	}
}
