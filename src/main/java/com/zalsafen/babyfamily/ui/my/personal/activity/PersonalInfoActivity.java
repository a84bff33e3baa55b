/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, gender, birthday, region,
 * signature and address. Each edit goes to the presenter's uploadUserInfo with only the changed
 * argument non-null, and a successful save comes back through uploadUserInfoCallback. The region
 * picker loads in a chain: getProvinceData leads to getProvinceDataSuccess, which asks for cities,
 * then areas, and getAreaDataSuccess opens or refreshes the three-wheel dialog. A new avatar is
 * uploaded first with uploadAvatar, and the returned URL is then saved through uploadUserInfo.
 * Results from the nickname, signature and picture screens come back through onActivityResult, and
 * event-bus commands come back through doEvents.
 */
package com.zalsafen.babyfamily.ui.my.personal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.FileUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lib.baseui.dialog.CommonListDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.common.widget.PersonInfoHeadLayout;
import com.lib.common.widget.PersonInfoItemLayout;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.date.DateUtils;
import com.lib.utils.photo.PicSelcHelper;
import com.lib.utils.view.ViewSetDataUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;
import com.zalsafen.babyfamily.ui.my.personal.contract.IPersonalInfoContract;
import com.zalsafen.babyfamily.ui.my.personal.dialog.GenderDialog;
import com.zalsafen.babyfamily.ui.my.personal.presenter.PersonalInfoPresenter;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.shop.MyAddressAcitivity;
import com.zalsafen.shop.bean.resp.AddressPubResp;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Presenter(PersonalInfoPresenter.class)
public class PersonalInfoActivity extends BaseActivity<IPersonalInfoContract.IPresenter> implements IPersonalInfoContract.IView {

    @BindView(R.id.sil_head)
    public PersonInfoHeadLayout sil_head;
    @BindView(R.id.piil_nickname)
    public PersonInfoItemLayout piil_nickname;
    @BindView(R.id.piil_sex)
    public PersonInfoItemLayout piil_sex;
    @BindView(R.id.piil_birthday)
    public PersonInfoItemLayout piil_birthday;
    @BindView(R.id.piil_area)
    public PersonInfoItemLayout piil_area;
    @BindView(R.id.piil_sign)
    public PersonInfoItemLayout piil_sign;
    @BindView(R.id.piil_address)
    public PersonInfoItemLayout piil_address;

    /**
     * Local file path of the most recently chosen avatar image; onDestroy deletes that file.
     */
    private String mAvatarPath;

    /**
     * Profile currently on screen, taken from UserInfoManager or from loadUserInfoCallback.
     */
    private UserInfoBean bean;


    /**********省市区数据************/
    private List<AddressPubResp> provinceResps = new ArrayList<>();
    /**
     * Each name list holds the area_name values of the matching response list, in the same order,
     * so one wheel index selects both the label and its city_code.
     */
    private List<String> provinceStrs = new ArrayList<>();
    private List<AddressPubResp> cityResps = new ArrayList<>();
    private List<String> cityStrs = new ArrayList<>();
    private List<AddressPubResp> areaResps = new ArrayList<>();
    private List<String> areaStrs = new ArrayList<>();

    /**
     * City codes of the current province, city and area picks; only a_id is sent when the picker
     * is confirmed.
     */
    private String p_id, c_id, a_id;
    /**
     * Wheel positions that setOptions restores each time it rebuilds the wheels during a cascade.
     */
    private int p_pos, c_pos, a_pos;
    private String provinceName = "", cityName = "", areaName = "";

    private String totalProvince, detailAddress;

    /**
     * The region picker dialog; getAreaDataSuccess checks whether it is showing to decide between
     * refreshing the wheels and building a new dialog.
     */
    private Dialog dialog;
    private WheelView options1;
    private WheelView options2;
    private WheelView options3;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
    }

    /**
     * Set by the avatar chooser and read in onActivityResult to choose between the raw camera path
     * and the compressed gallery path.
     */
    public boolean isOpenCamera = false;

    @Override
    public void initListener() {
        sil_head.setOnClickListener(this);
        piil_nickname.setOnClickListener(this);
        piil_sex.setOnClickListener(this);
        piil_birthday.setOnClickListener(this);
        piil_area.setOnClickListener(this);
        piil_sign.setOnClickListener(this);
        piil_address.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // If a cached profile exists it is shown at once; otherwise it is fetched only for a
        // signed-in user, and loadUserInfoCallback fills the views later.
        setupNavigationView(false).initBaseNavigation(this, R.string.perosnal_info);
        bean = UserInfoManager.getUserInfo();
        if (bean == null) {
            if (CheckUtils.hasLogin() && getPresenter() != null) {
                getPresenter().loadUserInfo();
            }
        } else {
            refreshUserInfo(bean);
        }

    }

    /**
     * Copies the profile into the rows. Birthday holds seconds since the epoch and is multiplied
     * by 1000 to get milliseconds for Date, so "1000" becomes 1000000 ms. A null or non-numeric
     * value raises NumberFormatException, which is caught so the birthday row keeps its old text
     * and the rows after it are still filled.
     */
    private void refreshUserInfo(UserInfoBean bean) {
        ViewSetDataUtil.setImageViewData(sil_head.civ_head, (bean.getAvatar()));
        ViewSetDataUtil.setTextViewData(piil_nickname.tv_right, bean.getNickname());
        ViewSetDataUtil.setTextViewData(piil_sex.tv_right, bean.getSex());
        try {
            ViewSetDataUtil.setTextViewData(piil_birthday.tv_right, DateUtils.getStringByDate(new Date(Long.parseLong(bean.getBirthday()) * 1000L), DateUtils.PARSEPATTERNS[2]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ViewSetDataUtil.setTextViewData(piil_area.tv_right, bean.getCity());
        ViewSetDataUtil.setTextViewData(piil_sign.tv_right, bean.getSpecial_sign());
        // is_address only picks between the filled-in and not-filled-in labels; the address itself
        // is not shown here.
        ViewSetDataUtil.setTextViewData(piil_address.tv_right, bean.getIs_address() == true ? "".concat("已填写") : "".concat("未填写"));
    }

    @Override
    public void onClickDispatch(View v) {
        // The branches compare the clicked view by identity, and a click matches at most one of
        // them.
        if (v == piil_nickname) {
            String nickname = piil_nickname.tv_right.getText().toString();
            UserInfoEditNicknameActivity.show(PersonalInfoActivity.this, nickname);
        }
        if (v == piil_sign) {
            String sign = piil_sign.tv_right.getText().toString();
            // The not-filled-in placeholder is turned into an empty string so the signature editor
            // opens blank instead of showing the placeholder as text.
            if (TextUtils.isEmpty(sign) || sign.equals("未填写"))
                sign = "";
            UserInfoEditSignActivity.show(PersonalInfoActivity.this, sign);
        }
        if (v == piil_sex) {
            String[] genderList = getResources().getStringArray(R.array.userinfo_gender_dialog_list);

            int position = 0;

            // The dialog starts on entry 1 only when the row's text equals the second string of
            // the gender array; any other text, including empty, starts on entry 0.
            if (genderList[1].equals(piil_sex.getTvRight())) {
                position = 1;
            } else {
                position = 0;
            }

            com.zalsafen.babyfamily.ui.my.personal.dialog.SelectionDialog builder = GenderDialog.build(this)
                    .setTitle("请选择性别")
                    .setInitPosition(position)
                    .setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index, String inputStr) {
                            // The row's sex icon is set first because uploadUserInfo sends
                            // piil_sex.sexType, the value that this setSexIconText call updates.
                            if (!TextUtils.isEmpty(inputStr)) {
                                if (inputStr.equals("男")) {
                                    piil_sex.setSexIconText(true);
                                } else {
                                    piil_sex.setSexIconText(false);
                                }
                                getPresenter().uploadUserInfo(null, null, piil_sex.sexType, null, null, null);
                            }
                        }
                    });
            builder.show(PersonalInfoActivity.this);
        }
        if (v == piil_birthday) {

            Calendar dateLimitSta = Calendar.getInstance();
            int year = dateLimitSta.get(Calendar.YEAR);
            int month = dateLimitSta.get(Calendar.MONTH);
            int day = dateLimitSta.get(Calendar.DAY_OF_MONTH);
            // Earliest selectable birthday is January 1 of the year 80 years before now (Calendar
            // months start at 0); the latest, and the starting date, is the current moment.
            dateLimitSta.set(year - 80, 0, 1);  // month 0~11
            Calendar dateLimitEnd = Calendar.getInstance();

            TimePickerBuilder builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String str = DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[2]);
                    piil_birthday.setTvRightContent(str);
                    // Sends whole seconds (milliseconds divided by 1000), the same unit
                    // refreshUserInfo reads back.
                    getPresenter().uploadUserInfo(null, null, null, date.getTime() / 1000 + "", null, null);
                }
            });
            builder.setTitleText("选择时间");
            builder.setRangDate(dateLimitSta, dateLimitEnd)
                    .setDate(dateLimitEnd)
                    .setSubmitColor(Color.parseColor("#FF5A5F"))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e))
                    .build()
                    .show();
        }
        if (v == piil_area) {
            // Only starts the province, city and area load chain; the picker appears when
            // getAreaDataSuccess runs.
            getPresenter().getProvinceData();
        }
        if (v == piil_address) {
            Intent intent = new Intent(mContext, MyAddressAcitivity.class);
            intent.putExtra("key_int", 1);
            ActivityUtils.launchActivity(mContext, intent);
        }
        if (v == sil_head) {
            // Chooser entry 0 opens BabySelectActivity, entry 1 the camera and entry 2 the
            // gallery, limited to one image. The chooser dialog is dismissed after any entry.
            PicSelcHelper.create(PersonalInfoActivity.this, new PicSelcHelper.OnSelectListener() {
                @Override
                public void onSelectWhich(int pos, Dialog dialog) {
                    switch (pos) {
                        case 0://选择宝宝
                            ActivityUtils.launchActivity(mContext,BabySelectActivity.class);
                            break;
                        case 1:
                            isOpenCamera = true;
                            GalleryHelper.openCamera(PersonalInfoActivity.this);
                            break;
                        case 2:
                            isOpenCamera = false;
                            GalleryHelper.openGalleryMultiImage(PersonalInfoActivity.this, true, 1, 1, false);
                            break;
                    }
                    dialog.dismiss();
                }
            }).desc1("宝宝云相册");
        }
    }

    @Override
    public void loadUserInfoCallback(UserInfoBean bean) {

        // A null result is ignored; otherwise the profile is cached through UserInfoManager before
        // the views are refreshed.
        if (bean != null) {
            this.bean = bean;
            UserInfoManager.saveUserInfo(bean);

            refreshUserInfo(bean);
        }

    }


    /**
     * Clears the chosen codes and wheel positions so the next picker opens at the first entries.
     * The chosen names are kept.
     */
    private void resetAddressID() {
        p_id = "";
        c_id = "";
        a_id = "";
        p_pos = c_pos = a_pos = 0;
    }

    /**
     * Builds a full-width dialog fixed to the bottom of the screen. The wheel fields must be found
     * before setOptions runs, because setOptions uses all three.
     */
    private void showProvinceCityArea() {
        View outerView = View.inflate(mContext, R.layout.dialog_pickerview_province, null);
        dialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
        dialog.setContentView(outerView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.BaseAnim);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        TextView tv_cancel = dialog.findViewById(R.id.dialog_tv_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.dialog_tv_confirm);
        options1 = dialog.findViewById(R.id.options1);
        options2 = dialog.findViewById(R.id.options2);
        options3 = dialog.findViewById(R.id.options3);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling drops the partial pick so it does not carry into the next opening.
                dialog.cancel();
                resetAddressID();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                // Only province and city are shown in the row, while the upload sends the area
                // code a_id.
                totalProvince = provinceName + " " + cityName;
                piil_area.tv_right.setText(totalProvince);
                getPresenter().uploadUserInfo(null, null, null, null, a_id, null);
            }
        });
        setOptions();
    }

    /**
     * Rebuilds all three wheels from the current name lists and saved positions. It runs on the
     * first show and again after each cascade while the dialog is open.
     */
    private void setOptions() {
        options1.setAdapter(new ArrayWheelAdapter(provinceStrs));
        options1.setCurrentItem(p_pos);
        options1.setIsOptions(true);
        options1.setCyclic(false);
        options1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a province asks for its cities and resets the lower positions to 0. The
                // city and area wheels then start at their first entries when getCityDataSuccess
                // and getAreaDataSuccess call setOptions again.
                p_pos = index;
                provinceName = provinceStrs.get(index);
                p_id = provinceResps.get(index).getCity_code();
                getPresenter().getCityData(p_id);
                c_pos = 0;
                a_pos = 0;
            }
        });
        options2.setVisibility(View.VISIBLE);
        options2.setAdapter(new ArrayWheelAdapter(cityStrs));
        options2.setCurrentItem(c_pos);
        options2.setIsOptions(true);
        options2.setCyclic(false);
        options2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a city asks for its areas; the area wheel is rebuilt at position 0 when
                // the data arrives.
                c_pos = index;
                cityName = cityStrs.get(index);
                c_id = cityResps.get(index).getCity_code();
                getPresenter().getAreaData(c_id);
                a_pos = 0;
            }
        });
        options3.setVisibility(View.VISIBLE);
        options3.setAdapter(new ArrayWheelAdapter(areaStrs));
        options3.setCurrentItem(a_pos);
        options3.setIsOptions(true);
        options3.setCyclic(false);
        options3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The area wheel ends the cascade: it only records the pick and loads nothing.
                a_pos = index;
                areaName = areaStrs.get(index);
                a_id = areaResps.get(index).getCity_code();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. Codes 123 and 124 carry the new nickname and signature
        // text, and 188 carries the picture selector's media list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123: {
                    String nickname = data.getStringExtra("nickname");
                    piil_nickname.tv_right.setText(nickname);
                }
                break;
                case 124: {
                    String signName = data.getStringExtra("sign");
                    piil_sign.tv_right.setText(signName);
                }
                break;
                case 188: {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : result) {
                        Log.i("裁剪", TAG + media.getPath());
                    }
                    // Only the first picked item is used. A camera shot uses the raw path and a
                    // gallery pick uses the compressed path. Any exception, such as an empty
                    // result list, is shown as a toast instead of being thrown.
                    try {
                        LocalMedia localMedia = result.get(0);
                        if (isOpenCamera) {
                            mAvatarPath = localMedia.getPath();
                        } else {
                            mAvatarPath = localMedia.getCompressPath();
                        }
                        ViewSetDataUtil.setImageViewData(sil_head.civ_head, mAvatarPath);
                        getPresenter().uploadAvatar(mAvatarPath, mContext);
                    } catch (Exception e) {
                        ToastUtils.show("" + e);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        switch (event.cmd) {
            case 101: {
                // Command 101 carries a String path in event.data; the image is shown at once and
                // passed to the presenter's copyFile. Command 2012 reloads the profile from the
                // presenter.
                mAvatarPath = (String) event.data;
                ViewSetDataUtil.setImageViewData(sil_head.civ_head, mAvatarPath);
                getPresenter().copyFile(mAvatarPath, mContext);
            }
            break;
            case 2012:
                getPresenter().loadUserInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the local avatar file before the base teardown; a failed delete is only logged
        // so destruction always continues.
        try {
            if (!TextUtils.isEmpty(mAvatarPath))
                FileUtils.deleteFile(new File(mAvatarPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void uploadUserInfoCallback() {
        // After a successful save, posts event command 116 to other listeners and clears the
        // region pick so the next picker starts fresh.
        EventBus.getDefault().post(new EventBusUtils.Events(116));
        Toast.makeText(mContext, R.string.toast_save_success, Toast.LENGTH_SHORT).show();
        resetAddressID();
    }

    @Override
    public void uploadAvatarCallback(String avatarUrl) {
        // This is the second step of an avatar change: an empty URL shows a failure toast and is
        // not saved, while a non-empty one is stored through uploadUserInfo.
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (getPresenter() != null) {
                getPresenter().uploadUserInfo(avatarUrl, null, null, null, null, null);
            }
        } else {
            ToastUtils.show("个人头像上传失败");
        }
    }

    @Override
    public void getProvinceDataSuccess(List<AddressPubResp> provinceResps) {
        // The parameter hides the field, so this.provinceResps is the stored list. Both lists are
        // cleared before refilling, so a second load replaces the old entries instead of adding to
        // them.
        this.provinceResps.clear();
        this.provinceResps.addAll(provinceResps);
        provinceStrs.clear();
        for (AddressPubResp resp : provinceResps) {
            provinceStrs.add(resp.getArea_name());
        }

        // Requires at least one province: the first entry becomes the default pick and its cities
        // are requested right away.
        provinceName = provinceStrs.get(0);
        p_id = provinceResps.get(0).getCity_code();
        getPresenter().getCityData(p_id);

    }

    @Override
    public void getCityDataSuccess(List<AddressPubResp> cityResps) {
        this.cityResps.clear();
        this.cityResps.addAll(cityResps);
        this.cityStrs.clear();
        for (AddressPubResp resp : cityResps) {
            this.cityStrs.add(resp.getArea_name());
        }
        // Requires a non-empty list. The first city becomes the default and its areas are
        // requested, which continues the chain.
        cityName = cityStrs.get(0);
        c_id = cityResps.get(0).getCity_code();

        getPresenter().getAreaData(c_id);
    }

    @Override
    public void getAreaDataSuccess(List<AddressPubResp> areaResps) {
        this.areaResps.clear();
        this.areaResps.addAll(areaResps);
        this.areaStrs.clear();
        for (AddressPubResp resp : areaResps) {
            this.areaStrs.add(resp.getArea_name());
        }
        // Requires a non-empty list. The first area's code becomes a_id, so confirming without
        // touching the wheels still sends a valid area.
        areaName = areaStrs.get(0);
        a_id = areaResps.get(0).getCity_code();

        // Refreshes the wheels in place while the picker is open, as happens after a province or
        // city change; otherwise this is the first load, so the dialog is built.
        if (dialog != null && dialog.isShowing()) {
            setOptions();
        } else {
            showProvinceCityArea();
        }

    }


}
