/*
 * Drives a checkout screen for a single product passed in as a ProductDetailResp under "key_bean",
 * wrapping it in a one-item ShopcartResp list for OrderConfirmAdapter. During setup the presenter
 * fetches the agreement link and the default address, whose callbacks fill agreementUrl and
 * addressId. Confirming checks the address and product fields, then asks the presenter to create
 * an order. Its callback stores orderId and requests the coin exchange, and the exchange callback
 * posts event 124, opens PayProductResultActivity and closes this screen. Events 2013 and 2014
 * update the address when it changes elsewhere.
 */
package com.zalsafen.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.shop.adapter.OrderConfirmAdapter;
import com.zalsafen.shop.bean.resp.CreatOrderShopResp;
import com.zalsafen.shop.bean.resp.MyAddressResp;
import com.zalsafen.shop.bean.resp.ProductDetailResp;
import com.zalsafen.shop.bean.resp.ShopcartResp;
import com.zalsafen.shop.contract.IOrderConfirmContract;
import com.zalsafen.shop.presenter.OrderConfirmPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Presenter(OrderConfirmPresenter.class)
public class OrderConfirmActivity extends BaseActivity<IOrderConfirmContract.IPresenter> implements IOrderConfirmContract.IView{

    private TextView tv_total_price,tv_agreement,tv_confirm,tv_receiver,tv_receiver_phone,tv_receiver_address;
    private LinearLayout ll_address_root;
    private FrameLayout fl_empty_address;
    private RecyclerView mRecyclerView;
    private ProductDetailResp detailResp;
    /**
     * One-element list built from detailResp in init; it stays null when no product extra was
     * passed, and setAdapterData then skips the list setup.
     */
    private ArrayList<ShopcartResp> shopcartResps;
    /**
     * agreementUrl is filled by getAgreementCallback and gates the agreement link; orderId is held
     * between creatOrderCallback and exchangeCoinsCallback so the result screen receives it.
     */
    private String agreementUrl,orderId;
    /**
     * Empty means no address is chosen, and creatOrder refuses to submit;
     * getDefaultAddressCallback and event 2013 set it.
     */
    String addressId = "";

    private EditText et_remarks;
    String remarks = "";

    @Override
    public void onClickDispatch(View v) {
        // Tapping either the filled address block or the empty placeholder opens the address list;
        // this screen picks up address changes through events 2013 and 2014.
        if(v == ll_address_root ||v == fl_empty_address){
            ActivityUtils.launchActivity(mContext, MyAddressAcitivity.class);
        }else if(v == tv_confirm){
            creatOrder();
        }else if(v == tv_agreement){
            // The link does nothing until getAgreementCallback has stored a non-empty URL.
            if(!TextUtils.isEmpty(agreementUrl)) {
                HtmlAct.show(mContext, "宝宝币商城兑换协议", agreementUrl);
            }
        }
    }

    private void creatOrder(){
        // The address check runs first, so a missing address is reported before any product
        // validation.
        if(TextUtils.isEmpty(addressId)){
            ToastUtils.show("请选择地址");
            return;
        }
        // remarks is cleared, then set only when the trimmed field is non-empty.
        remarks = "";
        if(!TextUtils.isEmpty(et_remarks.getText().toString().trim())){
            remarks = et_remarks.getText().toString().trim();
        }
        // Product id, spec id and quantity are required. The quantity is sent as text by
        // concatenating it with an empty string, so 2 becomes "2".
        if(detailResp == null ||
                TextUtils.isEmpty(detailResp.getGood_id()) ||
                TextUtils.isEmpty(detailResp.getCurrentSpecId()) ||
                TextUtils.isEmpty(detailResp.getGoods_num()+"")){
            ToastUtils.show("商品信息错误");
        }else {
            if(getPresenter() != null){
                getPresenter().creatOrder(detailResp.getGood_id(),detailResp.getCurrentSpecId(),detailResp.getGoods_num()+"",addressId,remarks);
            }
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void init() {
        detailResp = (ProductDetailResp)getIntent().getSerializableExtra("key_bean");
        if(detailResp != null){
            shopcartResps = getCoverProductsList();
        }
    }

    /**
     * Copies display fields from detailResp into a ShopcartResp so the checkout list and the
     * result screen can share the cart item type. The item is added only after every setter
     * succeeds, so an exception is printed and yields an empty list rather than a half-filled
     * item.
     */
    private ArrayList<ShopcartResp> getCoverProductsList(){
        ArrayList<ShopcartResp> list = new ArrayList<>();
        try {
            ShopcartResp bean = new ShopcartResp();
            bean.setGood_name(detailResp.getGood_name());
            bean.setCover(detailResp.getCover());
            bean.setPrice(detailResp.getPrice());
            bean.setOld_price(detailResp.getOld_price());
            bean.setNum(detailResp.getGoods_num()+"");
            bean.setSpecs_name(detailResp.getCurrentSpecName());
            bean.setTotal_price(detailResp.getTotal_price());
            list.add(bean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView_products);
        ll_address_root = findViewById(R.id.ll_address_root);
        fl_empty_address = findViewById(R.id.fl_empty_address);
        tv_receiver = findViewById(R.id.tv_receiver);
        tv_receiver_phone = findViewById(R.id.tv_receiver_phone);
        tv_receiver_address = findViewById(R.id.tv_receiver_address);
        fl_empty_address = findViewById(R.id.fl_empty_address);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_confirm = findViewById(R.id.tv_confirm);
        et_remarks = findViewById(R.id.et_remarks);
    }

    @Override
    public void initListener() {
        ll_address_root.setOnClickListener(this);
        fl_empty_address.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        et_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip all spaces from the remarks
                if(s != null && s.toString().contains(" ")){
                    // Splitting on a single space and concatenating the pieces drops every space,
                    // e.g. "a b c" becomes "abc". setText re-enters this watcher, but the new text
                    // holds no spaces, so this branch does not run again.
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for(int i = 0 ; i < str.length ; i++){
                        str1 += str[i];
                    }
                    et_remarks.setText(str1);
                    // The cursor is placed back at the index where the edit began.
                    et_remarks.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 30 characters is cut back to the first 30 in place, e.g.
                // pasting 35 characters keeps characters 0 to 29 and shows the limit toast. The
                // delete re-enters the watcher at length 30, so it stops there.
                if(!TextUtils.isEmpty(s) && s.length() > 30){
                    s.delete(30,s.length());
                    ToastUtils.show("输入内容请控制在30字范围内");
                }
            }
        });
    }

    @Override
    public void setViewsValue() {
        // The agreement and default address arrive later through getAgreementCallback and
        // getDefaultAddressCallback.
        if(getPresenter() != null){
            getPresenter().getAgreement();
            getPresenter().getDefaultAddress();
        }
        // Both the product list and the price text depend on init having read the product extra.
        setAdapterData();
        if(detailResp != null){
            tv_total_price.setText(detailResp.getTotal_price()+"宝宝币");
        }
    }

    private void setAdapterData(){
        if(shopcartResps == null || shopcartResps.size() <=0) return;

        // Nested scrolling is disabled, so this list takes no part in nested scroll dispatch with
        // its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        OrderConfirmAdapter mAdapter = new OrderConfirmAdapter(mContext,shopcartResps);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getDefaultAddressCallback(MyAddressResp resp) {
        // With no default address the empty-address frame is shown, and addressId is cleared.
        if(resp == null){
            addressId = "";
            ll_address_root.setVisibility(View.GONE);
            fl_empty_address.setVisibility(View.VISIBLE);
        }else {
            // The address line joins the area name and the detail with one space, e.g. "A" and "B"
            // become "A B", and the stored addressId then allows the order to be submitted.
            ll_address_root.setVisibility(View.VISIBLE);
            fl_empty_address.setVisibility(View.GONE);
            tv_receiver.setText(resp.getName());
            tv_receiver_phone.setText(resp.getContact_phone());
            String address = resp.getAddress_name() + " " + resp.getAddress_detail();
            tv_receiver_address.setText(address);
            addressId = resp.getAddress_id();
        }
    }

    @Override
    public void creatOrderCallback(CreatOrderShopResp resp) {
        // orderId is stored before the exchange request because exchangeCoinsCallback passes it to
        // the result screen.
        orderId = resp.getOrder_id();
        getPresenter().exchangeCoins(orderId);
    }

    @Override
    public void exchangeCoinsCallback(CreatOrderShopResp resp) {
        // Event 124 is broadcast before navigating. The result screen gets the one-item list under
        // "key_beans" and the id under "key_string", then this screen finishes so back navigation
        // skips checkout.
        EventBus.getDefault().post(new EventBusUtils.Events(124));
        Intent intent = new Intent(mContext,PayProductResultActivity.class);
        intent.putExtra("key_beans",shopcartResps);
        intent.putExtra("key_string",orderId);
        ActivityUtils.launchActivity(mContext,intent);
        finish();
    }

    @Override
    public void doEvents(EventBusUtils.Events p) {
        super.doEvents(p);
        switch (p.cmd) {
            // Event 2013 carries a MyAddressResp in its data; it sets addressId and reuses
            // getDefaultAddressCallback to redraw the address block.
            case 2013:
                MyAddressResp resp = (MyAddressResp) p.data;
                addressId = resp.getAddress_id();
                getDefaultAddressCallback(resp);
                break;
            // Event 2014 follows a deletion in MyAddressAcitivity; the default address is fetched
            // again because the one shown may no longer exist.
            case 2014:
                if(getPresenter() != null){
                    getPresenter().getDefaultAddress();
                }
                break;
        }

    }

    @Override
    public void getAgreementCallback(AuthAgreementResp resp) {
        // A null response leaves any earlier URL in place.
        if(resp == null) return;
        agreementUrl = resp.getMall_agreement();
    }

}
