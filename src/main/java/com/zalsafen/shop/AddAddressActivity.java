/*
 * Adds or edits a delivery address. init reads the extras, and setViewsValue fills the form only
 * when editing. Picking a region is a chain of presenter calls and dialogs: the region click asks
 * for provinces, and each success callback opens pickRegion, which asks for the next level or ends
 * in setRegion. save checks the fields in order and sends a ModifyAddressReq or an AddAddressReq.
 * The presenter's success callbacks post the events and close the screen.
 */
package com.zalsafen.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.shop.bean.req.AddAddressReq;
import com.zalsafen.shop.bean.req.ModifyAddressReq;
import com.zalsafen.shop.bean.resp.AddressPubResp;
import com.zalsafen.shop.bean.resp.MyAddressResp;
import com.zalsafen.shop.contract.AddAddressContract;
import com.zalsafen.shop.presenter.AddAddresssPresenter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a delivery address, or edits the "key_bean" MyAddressResp when "key_boolean" is true (where
 * it can also be deleted). The region is picked province, city, area in turn; the area's code is
 * what is saved. Saving posts event 2012 (the address list reloads), deleting 2012 and 2014.
 */
@Presenter(AddAddresssPresenter.class)
public class AddAddressActivity extends BaseActivity<AddAddressContract.IPresenter> implements AddAddressContract.IView {

    private EditText et_name, et_phone, et_detail;
    private TextView tv_region, tv_save;
    private CheckBox cb_default;
    private boolean isEdit;
    /**
     * Null while adding.
     */
    private MyAddressResp mResp;
    /** the region names picked so far, province first */
    private String mRegionName = "";
    /** the code of the region picked last, the area once the pick is done */
    private String mRegionId;
    /**
     * The code sent as area_id. It is only set by setRegion or by the edit prefill, and save
     * refuses to run while it is empty.
     */
    private String mAreaId;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void init() {
        isEdit = getIntent().getBooleanExtra("key_boolean", false);
        // ActivityUtils puts an empty "key_bean" string when the list opens this to add
        Serializable bean = getIntent().getSerializableExtra("key_bean");
        // The instanceof check turns the empty string into null. With mResp null the screen acts
        // as "add" even when key_boolean is true, because each edit branch checks both values.
        mResp = bean instanceof MyAddressResp ? (MyAddressResp) bean : null;
    }

    @Override
    public void initView() {
        et_name = findViewById(R.id.et_consignee_name);
        et_phone = findViewById(R.id.et_consignee_phone);
        et_detail = findViewById(R.id.et_address_detail);
        tv_region = findViewById(R.id.tv_region);
        tv_save = findViewById(R.id.tv_save);
        cb_default = findViewById(R.id.cb_default);
    }

    @Override
    public void initListener() {
        tv_region.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        if (isEdit && mResp != null) {
            // The delete button only exists in edit mode, which is why confirmDelete can read
            // mResp.
            setupNavigationView(false).initBaseNavigation(this, "编辑收货地址")
                    .setText(R.id.txt_right_btn, "删除")
                    .setViewVisible(R.id.txt_right_btn, View.VISIBLE)
                    .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete();
                        }
                    });
            et_name.setText(mResp.getName());
            et_phone.setText(mResp.getContact_phone());
            tv_region.setText(mResp.getAddress_name());
            et_detail.setText(mResp.getAddress_detail());
            // Only "1" checks the box; any other value leaves it unchecked.
            cb_default.setChecked("1".equals(mResp.getIs_default()));
            // Prefills the code so saving without picking a region again keeps the stored one.
            mAreaId = mResp.getCity_code();
        } else {
            setupNavigationView(false).initBaseNavigation(this, "添加收货地址");
        }
    }

    @Override
    public void onClickDispatch(View v) {
        if (v == tv_region) {
            // A new pick starts its names from the province. mAreaId and the shown region stay as
            // they were until the chain reaches setRegion, so leaving a dialog keeps the earlier
            // region.
            mRegionName = "";
            getPresenter().getProvinceData();
        } else if (v == tv_save) {
            save();
        }
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detail = et_detail.getText().toString().trim();
        // The checks run in this order; the first failure shows its toast and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入收货人姓名");
        } else if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.show("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(mAreaId)) {
            ToastUtils.show("请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtils.show("请输入详细地址");
        } else if (isEdit && mResp != null) {
            ModifyAddressReq req = new ModifyAddressReq();
            req.address_id = mResp.getAddress_id();
            req.consignee_name = name;
            req.consignee_phone = phone;
            req.area_id = mAreaId;
            req.address = detail;
            // Uses the same "1"/"0" convention that setViewsValue reads from is_default.
            req.is_default = cb_default.isChecked() ? "1" : "0";
            getPresenter().modifyAddress(req);
        } else {
            AddAddressReq req = new AddAddressReq();
            req.consignee_name = name;
            req.consignee_phone = phone;
            req.area_id = mAreaId;
            req.address = detail;
            req.is_default = cb_default.isChecked() ? "1" : "0";
            getPresenter().saveAddress(req);
        }
    }

    private void confirmDelete() {
        CommonTipDialog.create(mContext)
                .setMessage("确定删除该地址吗？")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("删除", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                        getPresenter().delAddressItem(mResp.getAddress_id());
                    }
                })
                .show(this);
    }

    /**
     * Lists one level of regions; a pick asks for the next level (cities after a province, areas
     * after a city) or, after an area, completes the region.
     */
    private void pickRegion(String title, final List<AddressPubResp> list, final int level) {
        // An empty or missing list ends the pick at the level before: a city with no areas saves
        // the city's code. An empty province list on a first pick leaves the code null, so save
        // still asks for a region.
        if (list == null || list.isEmpty()) {
            setRegion();
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getArea_name();
        }
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddressPubResp region = list.get(which);
                        // Names are joined with spaces, province first, for example "省 市 区".
                        mRegionName = TextUtils.isEmpty(mRegionName) ? region.getArea_name() : mRegionName + " " + region.getArea_name();
                        mRegionId = region.getCity_code();
                        // The level says which list was shown: 0 provinces, 1 cities, 2 areas. The
                        // picked code is the parent for the next request.
                        if (level == 0) {
                            getPresenter().getCityData(mRegionId);
                        } else if (level == 1) {
                            getPresenter().getAreaData(mRegionId);
                        } else {
                            setRegion();
                        }
                    }
                })
                .show();
    }

    private void setRegion() {
        // The last picked code becomes the saved area.
        mAreaId = mRegionId;
        tv_region.setText(mRegionName);
    }

    @Override
    public void getProvinceDataSuccess(List<AddressPubResp> list) {
        pickRegion("选择省份", list, 0);
    }

    @Override
    public void getCityDataSuccess(List<AddressPubResp> list) {
        pickRegion("选择城市", list, 1);
    }

    @Override
    public void getAreaDataSuccess(List<AddressPubResp> list) {
        pickRegion("选择区县", list, 2);
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void saveAddressSuccess() {
        EventBus.getDefault().post(new EventBusUtils.Events(2012));
        finish();
    }

    @Override
    public void delAddressItemCallback() {
        EventBus.getDefault().post(new EventBusUtils.Events(2012));
        // Deleting posts 2012 and then 2014 before the screen closes.
        EventBus.getDefault().post(new EventBusUtils.Events(2014));
        finish();
    }
}
