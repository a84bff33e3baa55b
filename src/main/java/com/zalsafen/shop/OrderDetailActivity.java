/*
 * Shows one exchanged order, loading it by the id passed under "key_string" and filling text views
 * and a one-row product list from the presenter's OrderDetailResp. The response is kept so the
 * contact button can offer to call its customer phone number. That path shows a confirmation
 * dialog and requests the CALL_PHONE permission, and only the granted branch starts the call. The
 * shipping status decides whether the tracking number row is visible.
 */
package com.zalsafen.shop;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.log.LogUtils;
import com.lib.common.permmison.PerCompatCallbackAdpt;
import com.lib.common.permmison.PermissionCompat;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.shop.adapter.OrderDetailAdapter;
import com.zalsafen.shop.bean.resp.ExchangeRecordResp;
import com.zalsafen.shop.bean.resp.OrderDetailResp;
import com.zalsafen.shop.contract.IOrderDetailContract;
import com.zalsafen.shop.presenter.OrderDetailPresenter;
import com.zalsafen.shop.widget.CommonCallBackI;
import com.zalsafen.shop.widget.DialogUtils;

@Presenter(OrderDetailPresenter.class)
public class OrderDetailActivity extends BaseActivity<IOrderDetailContract.IPresenter> implements IOrderDetailContract.IView{

    private TextView tv_contact_service,tv_order_num,tv_order_creat_time,tv_order_pay_time,tv_order_remarks;
    private TextView tv_receiver,tv_receiver_phone,tv_receiver_address,tv_total_price,tv_logistics_status,tv_logistics_number;
    private LinearLayout ll_logistics_number;
    private RecyclerView mRecyclerView;
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Null until getOrderDetailCallback runs; while it is null or has no phone number, the contact
     * button does nothing.
     */
    private OrderDetailResp orderDetailResp;
    /**
     * Read in init; setViewsValue requests details only when it is non-empty.
     */
    private String orderId;

    @Override
    public void onClickDispatch(View v) {
        if(v == tv_contact_service){
            // The dialog is offered only once a response with a non-empty customer phone has been
            // stored.
            if(orderDetailResp != null && !TextUtils.isEmpty(orderDetailResp.getCustomer_phone())){
                showConsultDialog("拨打客服电话\n"+orderDetailResp.getCustomer_phone());
            }
        }
    }

    private void showConsultDialog(String tipText){
        // The number is read when the dialog is built, so the call uses the response stored at
        // that moment.
        final String number = orderDetailResp.getCustomer_phone();
        DialogUtils.showConslutDiglog(mContext, tipText, new CommonCallBackI() {
            @Override
            public void doCallback(Object... objects) {
                // The dialog utility passes the dialog itself as the first callback argument, so
                // it can be dismissed once the call starts.
                final Dialog mDialog = (Dialog) objects[0];

                // Only ok starts the call and dismisses the dialog; refuse shows a toast and
                // leaves the dialog open, and goSettings only logs.
                PermissionCompat.tryReqs(OrderDetailActivity.this, new PerCompatCallbackAdpt() {
                    @Override
                    public void ok(int i) {
                        // The CALL action dials directly instead of opening the dialer, which is
                        // why CALL_PHONE must be granted first.
                        Intent phoneIntent = new Intent("android.intent.action.CALL");
                        phoneIntent.setData(Uri.parse("tel:"+number));
                        mContext.startActivity(phoneIntent);
                        mDialog.dismiss();
                    }

                    @Override
                    public void refuse(int i) {
                        ToastUtils.show("请给予打电话权限");
                    }

                    @Override
                    public void goSettings(int i) {
                        LogUtils.e("==============请去setting界面==============");
                    }
                }, new String[]{"android.permission.CALL_PHONE"});
            }
        });
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void init() {
        orderId = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView_products);
        tv_contact_service = findViewById(R.id.tv_contact_service);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_order_creat_time = findViewById(R.id.tv_order_creat_time);
        tv_order_pay_time = findViewById(R.id.tv_order_pay_time);
        tv_order_remarks = findViewById(R.id.tv_order_remarks);
        tv_receiver = findViewById(R.id.tv_receiver);
        tv_receiver_phone = findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = findViewById(R.id.tv_receiver_address);
        tv_total_price = findViewById(R.id.tv_total_price);

        ll_logistics_number = findViewById(R.id.ll_logistics_number);
        tv_logistics_status = findViewById(R.id.tv_logistics_status);
        tv_logistics_number = findViewById(R.id.tv_logistics_number);
    }

    @Override
    public void initListener() {
        tv_contact_service.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.shop_order_detail));

        // The adapter is created here before the detail request, so getOrderDetailCallback
        // normally finds it ready.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        orderDetailAdapter = new OrderDetailAdapter(mContext);
        mRecyclerView.setAdapter(orderDetailAdapter);


        // Without an order id no request is made, and the screen keeps its empty layout.
        if(getPresenter() != null && !TextUtils.isEmpty(orderId)){
            getPresenter().getOrderDetail(orderId);
        }

    }


    @Override
    public void doEvents(EventBusUtils.Events p) {
        super.doEvents(p);
    }

    @Override
    public void getOrderDetailCallback(OrderDetailResp resp) {
        // A null response leaves every view and the stored order unchanged.
        if(resp == null) return;
        this.orderDetailResp = resp;
        ViewSetDataUtil.setTextViewData(tv_order_num,resp.getSn());
        ViewSetDataUtil.setTextViewData(tv_order_creat_time,resp.getCreate_at());
        ViewSetDataUtil.setTextViewData(tv_order_pay_time,resp.getPay_time());
        ViewSetDataUtil.setTextViewData(tv_order_remarks,resp.getRemarks());
        ViewSetDataUtil.setTextViewData(tv_receiver,resp.getName());
        ViewSetDataUtil.setTextViewData(tv_receiver_phone,resp.getContact_phone());
        ViewSetDataUtil.setTextViewData(tv_receiver_address,resp.getAddress());
        ViewSetDataUtil.setTextViewData(tv_total_price,resp.getTotal_price()+"宝宝币");

        // Only a post status of exactly "1" shows the shipped label and the tracking number. Any
        // other value, including empty or null, hides both tracking views and shows the pending
        // label.
        if(!TextUtils.isEmpty(resp.getPost_status()) && resp.getPost_status().equals("1")){
            ll_logistics_number.setVisibility(View.VISIBLE);
            ViewSetDataUtil.setTextViewData(tv_logistics_status,"已发货");
            tv_logistics_number.setVisibility(View.VISIBLE);
            ViewSetDataUtil.setTextViewData(tv_logistics_number,resp.getPost_num());
        }else {
            ll_logistics_number.setVisibility(View.GONE);
            tv_logistics_number.setVisibility(View.GONE);
            ViewSetDataUtil.setTextViewData(tv_logistics_status,"待发货");
        }

        // If the adapter does not exist yet, the text fields are still filled but the product list
        // stays empty.
        if(orderDetailAdapter == null) return;
        orderDetailAdapter.addData(coverExchangeRecordResp(resp));
    }

    /**
     * Copies the order's display fields into the ExchangeRecordResp type the adapter shows;
     * setOrder_id receives the response's good id, and receiver, address, pay time and remarks are
     * not carried over.
     */
    private ExchangeRecordResp coverExchangeRecordResp(OrderDetailResp resp){
        ExchangeRecordResp bean = new ExchangeRecordResp();
        bean.setOrder_id(resp.getGood_id());
        bean.setSn(resp.getSn());

        bean.setCreate_at(resp.getCreate_at());
        bean.setSpecs_name(resp.getSpecs_name());
        bean.setCover(resp.getCover());
        bean.setPrice(resp.getPrice());
        bean.setNum(resp.getNum());
        bean.setTotal_price(resp.getTotal_price());
        bean.setGood_name(resp.getGood_name());
        return bean;
    }
}
