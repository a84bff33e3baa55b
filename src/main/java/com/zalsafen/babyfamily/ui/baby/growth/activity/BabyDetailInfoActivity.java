/*
 * Shows one baby's profile (name, sex, birthday, blood type, birth time, height, weight, avatar
 * and cover) and lets users with enough permission edit it. getContentViewRsId reads the baby id
 * from the intent, and setViewsValue asks the presenter to load the profile. onBabyInfoSuccess
 * stores the bean in mResp, derives isCanResetInviteCode from power, and calls fitDatas to fill
 * the views. Each edit changes one field of mResp, then doHttpTask sends the whole bean through
 * ModifyBabyInfoHelper. Replies arrive as EventBus events in doEvents: one command reloads the
 * profile, another rolls mResp back to the values fitDatas last saved, and others drive the
 * picture upload and the exit after a transfer.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonListDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.callback.HttpCallbackAdapt;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.date.DateUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.photo.PicSelcHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltavel.login.util.Tools;
import com.teltavel.user.center.main.widget.SettingItem;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.helper.DelBabyHelper;
import com.zalsafen.babyfamily.helper.InviteFuncHelper;
import com.zalsafen.babyfamily.helper.ModifyBabyInfoHelper;
import com.zalsafen.babyfamily.helper.UploadFileHelper;
import com.zalsafen.babyfamily.ui.baby.album.activity.AlbumListActivity;
import com.zalsafen.babyfamily.ui.baby.contract.babyinfodetial.BabyInfoDetailContract;
import com.zalsafen.babyfamily.ui.baby.contract.babyinfodetial.BabyInfoDetailPresenter;
import com.zalsafen.babyfamily.ui.baby.transfer.TransferActivity;
import com.zalsafen.babyfamily.ui.my.personal.dialog.GenderDialog;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 宝宝信息
 */
@Presenter(BabyInfoDetailPresenter.class)
public class BabyDetailInfoActivity extends BaseActivity<BabyInfoDetailContract.IPresenter> implements BabyInfoDetailContract.IView {
    /**
     * Header area; a tap on it opens the same cover picker as mSetCoverFuncIv.
     */
    public View mHead;
    public ImageView mBg;
    public ImageView mHomeBabyIconIv;
    public TextView mNameFuncTv;
    public TextView mLiveDaysFuncTv;
    public TextView mSetCoverFuncIv;
    public SettingItem mFunc1ItemLayout;
    public SettingItem mFunc2ItemLayout;
    public SettingItem mFunc3ItemLayout;
    public SettingItem mFunc4ItemLayout;
    public SettingItem mFunc5ItemLayout;

    public View mStatusBarView;
    public View mNavigationBar;
    public ImageButton mNavigationBackBtn;
    public ImageButton mNavigationUploadBtn;
    public TextView mNavigationTitleTv;
    public TextView mNavigationRecordTimeTv;
    View mHomeBabyTitleBar;

    public TextView mEditFunc1Tv;
    public TextView mDesc2Func1Tv;
    public TextView mEdit2Func1Tv;
    public TextView mDescFunc1Tv;

    private View mEdit2Func1Arrow;

    /**
     * Holds the picker sheet while the cloud album is open, so doEvents can close it when command
     * 136 or 137 arrives.
     */
    public Dialog mBottomSheetPop;
    /**
     * sex, birthday, blood, cover, avatar and moment_birth are written by fitDatas each time data
     * is shown; command 137 in doEvents restores mResp from them.
     */
    public String sex;
    public String birthday;
    public String blood;
    public String cover;
    public String avatar;
    public String moment_birth;

    public String mBabyId;
    /**
     * Stays null until onBabyInfoSuccess receives a non-null bean; onClickDispatch and doHttpTask
     * do nothing while it is null.
     */
    BabyBean mResp;
    /**
     * True only when power is 3 or 4; it gates every edit click, the edit arrows and the
     * invite-code row in the menu.
     */
    public boolean isCanResetInviteCode;
    /**
     * Copied from the loaded bean; the cover button is shown for any value of 3 or more.
     */
    public int power;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        mIsUseTheme = false;

        super.onCreate(savedInstanceState);

        // The layout is drawn under the status bar; initStatusBarView then sizes a spacer to make
        // room for it.
        StatusBarCompat.setStatusBarFullScreen(this);
    }

    /**
     * Clicks are dropped until the profile has loaded. Without edit permission, only the
     * navigation menu button still responds.
     */
    @Override
    public void onClickDispatch(View v) {

        if(mResp == null){
            return;
        }

        if (isCanResetInviteCode) {
            if (v == mFunc1ItemLayout) {

                // The nickname editor gets the whole bean plus the current name, so it can send a
                // full modify request.
                Bundle args = new Bundle();
                args.putSerializable("key_bean", mResp);
                args.putString("key_string", "小名");
                args.putString("nickname", mResp.baby_name);
                ActivityUtils.launchActivity(mContext, RelativeEditNicknameActivity.class, args);

            } else if (v == mFunc2ItemLayout) {

                // The dialog opens on item 0. Any non-empty choice other than "男" is stored as
                // "2". An empty desc leaves mResp unchanged and sends nothing.
                GenderDialog.build(this).setTitle("请选择性别").setInitPosition(0).setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position, String desc) {

                        if (!TextUtils.isEmpty(desc)) {
                            if (desc.equals("男")) {
                                mResp.sex = "1";
                            } else {
                                mResp.sex = "2";
                            }
                            doHttpTask();
                        }
                    }
                }).show(this);

            } else if (v == mFunc3ItemLayout) {

                // If the current year is Y, the range runs from 1 January of Y−30 up to now
                // (Calendar months are zero-based, so 0 is January). The picker opens on now.
                Calendar rangeStart = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                rangeStart.set(rangeStart.get(Calendar.YEAR) - 30, 0, 1);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件
                        // The new date is shown before the request is sent; if command 137 comes
                        // back, doEvents restores the previous birthday and redraws it.
                        mFunc3ItemLayout.mItemRightTv.setText(DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[2]));

                        // The same pattern PARSEPATTERNS[2] is used for the label and the stored
                        // value, so what is shown matches what is sent.
                        mResp.birthday = DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[2]);

                        doHttpTask();
                    }
                });

                timePickerBuilder.setTitleText("选择时间").setRangDate(rangeStart, now).setDate(now).setSubmitColor(Color.parseColor("#FF5A5F")).setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e));

                timePickerBuilder.build().show();

            } else if (v == mFunc4ItemLayout) {

                // Blood type is chosen on a separate screen that receives the whole bean.
                ActivityUtils.launchActivity(mContext, BloodSelcActivity.class, mResp);

            } else if (v == mFunc5ItemLayout) {

                // Same range as the birthday picker: 1 January thirty years back up to now.
                Calendar rangeStart = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                rangeStart.set(rangeStart.get(Calendar.YEAR) - 30, 0, 1);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件
                        mFunc5ItemLayout.mItemRightTv.setText(DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[3]));

                        // PARSEPATTERNS[3] formats only the time part that this picker collects.
                        mResp.moment_birth = DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[3]);
                        doHttpTask();
                    }
                });

                // In the pickerview type array the flags are year, month, day, hour, minute,
                // second, so this picker shows only hour and minute.
                timePickerBuilder.setTitleText("选择时间").setRangDate(rangeStart, now).setDate(now).setSubmitColor(Color.parseColor("#FF5A5F")).setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e)).setType(new boolean[]{false, false, false, true, true, false});

                timePickerBuilder.build().show();
            } else if (v == mEditFunc1Tv) {//修改当月的身高

                // With no height yet, the add-record screen opens with the bean; otherwise the
                // record list opens without arguments. The weight branch below follows the same
                // rule.
                if (Tools.isEmpty(mResp.getHeight())) {

                    ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, mResp);

                } else {
                    ActivityUtils.launchActivity(mContext, GrowthRecordActivity.class);
                }

            } else if (v == mEdit2Func1Tv) {//修改当月的体重

                if (Tools.isEmpty(mResp.getWeight())) {

                    ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class, mResp);

                } else {
                    ActivityUtils.launchActivity(mContext, GrowthRecordActivity.class);
                }

            } else if (v == mSetCoverFuncIv) {

                // The cover button and the header both pass true (cover); only the avatar icon
                // uses the no-argument overload, which means avatar.
                uploadPicLogical(true);

            } else if (v == mHead) {

                uploadPicLogical(true);

            } else if (v == mHomeBabyIconIv) {

                uploadPicLogical();

            } else if (v == mNavigationUploadBtn) {

                // The menu opens in both branches; diaplyOpretion hides its invite-code row when
                // the user lacks permission.
                diaplyOpretion();
            }

        } else if (v == mNavigationUploadBtn) {

            diaplyOpretion();
        }


    }

    /**
     * Builds a three-row bottom sheet: row 0 resets the invite code, row 1 deletes the baby, and
     * any other index only closes the sheet.
     */
    private void diaplyOpretion() {

        PicSelcHelper.create(this, new PicSelcHelper.OnSelectListener() {
            @Override
            public void onSelectWhich(int which, Dialog mBottomSheetPop) {
                switch (which) {
                    case 0:
                        //    重置邀请码

                        showInvitecodeTips(mBottomSheetPop);

                        break;
                    case 1:
                        //    删除宝宝

                        showDelParentTips(mBottomSheetPop);

                        break;
                    default:
                        mBottomSheetPop.dismiss();
                        break;
                }

            }


        }).setDealListener(new PicSelcHelper.DealListener() {
            @Override
            public void onDeal(PicSelcHelper helper, Dialog mBottomSheetPop) {
                // Delete is coloured red and Cancel grey. The reset row and its divider are hidden
                // together when the user cannot reset.
                helper.setColor(helper.mDescFunc1Tv, R.color.color333333);
                helper.setColor(helper.mDescFunc2Tv, R.color.color_FF5A5F);
                helper.hide(helper.mDescSplitFunc2Lalyout);
                helper.setColor(helper.mDescFunc3Tv, R.color.color9e9e9e);

                helper.mDescFunc1Tv.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);

                if (!isCanResetInviteCode)
                    helper.hide(helper.mDescSplitFunc1Lalyout);
            }
        }).tryReset().desc1("重置邀请码").desc2("删除").desc3("取消").show();
    }

    /**
     * Cancel closes both the tip and the sheet. Confirm leaves both open until the reset request
     * answers in resetInvitecodeTips.
     */
    private void showInvitecodeTips(Dialog mBottomSheetPop) {

        if (mResp == null) {
            return;
        }

        CommonTipDialog.create(mContext).setTitle("提示")
                .setMessage("当你认为宝宝邀请码可能泄露或不再 安全时，可以重置邀请码，旧的邀请 码将立刻失效。")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();

                        mBottomSheetPop.dismiss();
                    }
                }).setRightButtonTextColor(R.color.color_FB6B49)
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {

                        resetInvitecodeTips(mBottomSheetPop, dialog);
                    }
                }).show(this);

    }

    /**
     * The confirm text includes the baby's name; confirm hands both dialogs to toDelParent, which
     * closes them only on a direct delete.
     */
    private void showDelParentTips(Dialog mBottomSheetPop) {

        if (mResp == null) {
            return;
        }

        CommonTipDialog.create(mContext).setTitle("提示")
                .setMessage("你确定要删除“" + mResp.getBaby_name() + "“宝宝吗?这会导致你不能继续查看宝宝相关的内容。")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();

                        mBottomSheetPop.dismiss();
                    }
                })
                .setRightButtonTextColor(R.color.color_FB6B49)
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int which) {

                        toDelParent(mBottomSheetPop, dialog);

                    }
                }).show(this);
    }

    /**
     * Runs the delete pre-check. When isStatus() is true, the baby is deleted and the screen
     * closes. Otherwise both dialogs are saved in fields and the transfer screen opens; command
     * 142 in doEvents later closes them and finishes.
     */
    public void toDelParent(Dialog mBottomSheetPop, Dialog dialog) {
        DelBabyHelper.delPre(BabyDetailInfoActivity.this, mResp, new HttpCallbackAdapt<BabyBean>() {
            @Override
            public void onError(int status, Throwable e) {
                ToastUtils.show("删除失败");
            }

            @Override
            public void onSuccess(BabyBean bean) {
                if (isStatus()) {
                    ToastUtils.show("删除成功");

                    mBottomSheetPop.dismiss();

                    dialog.dismiss();

                    finish();
                } else {
                    // 不能直接删除时先转让宝宝，对话框留待转让完成后关闭
                    bottomSheetPop = mBottomSheetPop;
                    delDialog = dialog;


                    ActivityUtils.launchActivity(mContext, TransferActivity.class, mResp);
                }
            }
        });
    }

    /**
     * Uses mBabyId rather than the bean. On error only the sheet is closed and the tip dialog
     * stays open; on success both close. The loading dialog is hidden in both cases.
     */
    private void resetInvitecodeTips(Dialog mBottomSheetPop, Dialog dialog) {

        showLoadingDialog();

        InviteFuncHelper.resetInvitecode(mBabyId, new HttpCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int status, Throwable e) {
                ToastUtils.show("重置邀请码失败");

                hideLoadingDialog();

                mBottomSheetPop.dismiss();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtils.show("重置邀请码成功");

                mBottomSheetPop.dismiss();

                dialog.dismiss();

                hideLoadingDialog();
            }
        });
    }

    /**
     * The no-argument form always means an avatar upload.
     */
    private void uploadPicLogical() {
        uploadPicLogical(false);
    }

    /**
     * isOpenCamera picks the raw path (camera) or the compressed path (gallery) in
     * onActivityResult. isUploadCover picks the preview view and the upload task type, 4 for cover
     * and 2 for avatar.
     */
    public boolean isOpenCamera = false;
    public boolean isUploadCover = false;

    /**
     * The flag is kept in a field because the picked image comes back later in onActivityResult or
     * doEvents, not here.
     */
    private void uploadPicLogical(boolean isUploadCover) {

        this.isUploadCover = isUploadCover;

        PicSelcHelper.create(this, new PicSelcHelper.OnSelectListener() {
            @Override
            public void onSelectWhich(int which, Dialog mBottomSheetPop) {
                switch (which) {
                    case 0:
                        //    从宝宝云相册里面获取

                        BabyDetailInfoActivity.this.mBottomSheetPop = mBottomSheetPop;

                        Intent intent = new Intent(mContext, AlbumListActivity.class);
                        intent.putExtra("key_string", "所有照片");
                        // The album id comes from BabyInfoManager's current baby, not from
                        // mBabyId.
                        intent.putExtra("key_string_i", BabyInfoManager.getBabyInfo().getBaby_id());
                        intent.putExtra("key_string_ii", "image");
                        // Tells the album screen the purpose of the pick: 2 for cover, 3 for
                        // avatar.
                        intent.putExtra("key_int", isUploadCover ? 2 : 3);
                        ActivityUtils.launchActivity(mContext, intent);

                        // 选择框在相册选择结果返回后再关闭
                        return;
                    case 1:
                        //    从相机获取

                        isOpenCamera = true;
                        GalleryHelper.openCamera(BabyDetailInfoActivity.this);
                        break;
                    case 2:
                        //    从相册获取
                        isOpenCamera = false;
                        GalleryHelper.openGallery(BabyDetailInfoActivity.this, false);
                        break;
                }
                // Reached after the camera or gallery rows and for any unknown index; the album
                // row returned early instead.
                mBottomSheetPop.dismiss();
            }


        }).setDealListener(new PicSelcHelper.DealListener() {
            @Override
            public void onDeal(PicSelcHelper helper, Dialog mBottomSheetPop) {
                helper.desc1(isUploadCover ? "宝宝云相册" : "宝宝云相册");
            }
        }).show();
    }

    /**
     * The id is read here because this runs before initView and setViewsValue. A missing extra
     * gives null, and a non-String extra throws, is logged, and leaves mBabyId null.
     */
    @Override
    public int getContentViewRsId() {
        try {
            // The extra is named "key_bean" but is cast to a String holding the baby id.
            mBabyId = (String) getIntent().getSerializableExtra("key_bean");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return R.layout.activity_baby_detail_info_func_layout;
    }

    @Override
    public void initView() {

        mHead = findViewById(R.id.head);
        mBg = findViewById(R.id.bg);
        mHomeBabyIconIv = findViewById(R.id.home_baby_icon_iv);
        mNameFuncTv = findViewById(R.id.name_func_tv);
        mLiveDaysFuncTv = findViewById(R.id.live_days_func_tv);

        mSetCoverFuncIv = findViewById(R.id.setcover_func_iv);

        mFunc1ItemLayout = findViewById(R.id.func1_item_layout);
        mFunc2ItemLayout = findViewById(R.id.func2_item_layout);
        mFunc3ItemLayout = findViewById(R.id.func3_item_layout);
        mFunc4ItemLayout = findViewById(R.id.func4_item_layout);
        mFunc5ItemLayout = findViewById(R.id.func5_item_layout);

        mStatusBarView = findViewById(R.id.status_bar_view);
        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBackBtn = findViewById(R.id.navigation_back_btn);
        mNavigationUploadBtn = findViewById(R.id.navigation_upload_btn);
        mNavigationTitleTv = findViewById(R.id.navigation_title_tv);
        mNavigationRecordTimeTv = findViewById(R.id.navigation_record_time_tv);
        mHomeBabyTitleBar = findViewById(R.id.home_baby_title_bar_iv);

        // The row titles are set in code; the values are filled later by fitDatas.
        mFunc1ItemLayout.mItemTitle.setText("小名");
        mFunc2ItemLayout.mItemTitle.setText("性别");
        mFunc3ItemLayout.mItemTitle.setText("生日");
        mFunc4ItemLayout.mItemTitle.setText("血型");
        mFunc5ItemLayout.mItemTitle.setText("出生时刻");

        mDescFunc1Tv = findViewById(R.id.desc_func1_tv);
        mEditFunc1Tv = findViewById(R.id.edit_func1_tv);
        mDesc2Func1Tv = findViewById(R.id.desc2_func1_tv);
        mEdit2Func1Tv = findViewById(R.id.edit2_func1_tv);
        mEdit2Func1Arrow = findViewById(R.id.edit2_func1_arrow_iv);

        // Must run after the status bar view and title bar are found, since it resizes both.
        initStatusBarView();

        mEditFunc1Tv.setOnClickListener(this);
        mEdit2Func1Tv.setOnClickListener(this);

        mNavigationBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The spacer is set to the status bar height, and the title bar grows by the same amount. For
     * example, a 24 px status bar turns a 48 px title bar into 72 px. Any exception is logged and
     * the layout is left as is.
     */
    private void initStatusBarView() {

        try {

            ViewGroup.LayoutParams statusBarParams = mStatusBarView.getLayoutParams();

            statusBarParams.height = DeviceUtils.getStatusBarHeight(this);

            mStatusBarView.setLayoutParams(statusBarParams);

            ViewGroup.LayoutParams mHomeBabyTitleBarParams = mHomeBabyTitleBar.getLayoutParams();

            mHomeBabyTitleBarParams.height += DeviceUtils.getStatusBarHeight(this);

            mHomeBabyTitleBar.setLayoutParams(mHomeBabyTitleBarParams);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void checkDefs(CheckBox mCb) {}

    /**
     * Only an empty value or the "未填写" placeholder is replaced, by clearing the text and showing
     * "未填写" as a hint. Any other value keeps the text the caller already set.
     */
    public void check(String text, TextView tv) {
        if (TextUtils.isEmpty(text) || "未填写".equals(text)) {
            tv.setText("");
            tv.setHint("未填写");
        }
    }

    @Override
    public void initListener() {
        mFunc1ItemLayout.setOnClickListener(this);
        mFunc2ItemLayout.setOnClickListener(this);
        mFunc3ItemLayout.setOnClickListener(this);
        mFunc4ItemLayout.setOnClickListener(this);
        mFunc5ItemLayout.setOnClickListener(this);

        mHomeBabyIconIv.setOnClickListener(this);

        mSetCoverFuncIv.setOnClickListener(this);

        mNavigationUploadBtn.setOnClickListener(this);

        mHead.setOnClickListener(this);
    }

    /**
     * Starts the asynchronous load; the rows stay empty until onBabyInfoSuccess calls fitDatas.
     */
    @Override
    public void setViewsValue() {

        getPresenter().getBabyInfoDetail(mBabyId);
    }


    @Override
    public void init() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 188 and RESULT_OK are handled; other results are left to
        // the superclass.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            for (LocalMedia media : selectList) {
                Log.i("裁剪", TAG + media.getPath());
            }

            try {
                // An empty selection throws here, and the exception is shown as a toast.
                LocalMedia media = selectList.get(0);

                String path = isOpenCamera ? media.getPath() : media.getCompressPath();


                // The local image is previewed at once; the server key is stored later, when
                // command 138 arrives.
                if (isUploadCover) GlideUtils.loadImage(mContext, path, mBg);
                else GlideUtils.loadCircleImage(mContext, path, mHomeBabyIconIv);

                // Task type 4 for cover and 2 for avatar match the taskType cases handled under
                // commands 138 and 139.
                UploadFileHelper.uploadFile(this, path, isUploadCover ? 4 : 2);

            } catch (Exception e) {
                ToastUtils.show("" + e);
            }
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        try {

            // The key is used only by command 138, where it becomes the stored avatar or cover
            // value.
            String key = event.getKey();
            switch (event.cmd) {
                case 154:
                    // The event tag is uploaded with the helper's default settings; command 155
                    // uploads it with task type 2 and the extra flag set.
                    UploadFileHelper.uploadFile(this, event.getTag());
                    break;
                case 155:
                    UploadFileHelper.uploadFile(this, event.getTag(), 2, true);
                    break;
                case 138:

                    // 2：头像，4：封面
                    switch (event.taskType) {
                        case 2:
                            ToastUtils.show("头像上传成功");
                            // The stored key is sent with the whole bean by doHttpTask below;
                            // doHttpTask also runs for any other taskType.
                            mResp.avatar = key;
                            break;
                        case 4:
                            ToastUtils.show("封面上传成功");

                            mResp.cover = key;
                            break;
                    }
                    doHttpTask();
                    break;
                case 139:
                    switch (event.taskType) {
                        case 2:
                            ToastUtils.show("头像上传失败");
                            break;
                        case 4:
                            ToastUtils.show("封面上传失败");
                            break;
                    }
                    break;
                // Closes the dialogs that toDelParent saved before opening the transfer screen,
                // then closes this screen.
                case 142:
                    if(delDialog != null && delDialog.isShowing())
                        delDialog.dismiss();

                    if(bottomSheetPop != null && bottomSheetPop.isShowing())
                        bottomSheetPop.dismiss();

                    finish();
                    break;
                // Closes any open picker sheet and reloads the profile, so the views show the
                // server's current values.
                case 136:
                    if (mBottomSheetPop != null && mBottomSheetPop.isShowing()) {
                        mBottomSheetPop.dismiss();
                    }
                    getPresenter().getBabyInfoDetail(mBabyId);
                    break;
                // The toast shows only while the picker sheet is still open. Six fields are
                // restored from the values fitDatas saved, with empty ones set to ""; name, height
                // and weight are not restored.
                case 137:
                    if (mBottomSheetPop != null && mBottomSheetPop.isShowing()) {
                        ToastUtils.show("修改封面失败");
                    }

                    mResp.sex = TextUtils.isEmpty(sex) ? "" : sex;
                    mResp.cover = TextUtils.isEmpty(cover) ? "" : cover;
                    mResp.avatar = TextUtils.isEmpty(avatar) ? "" : avatar;
                    mResp.blood = TextUtils.isEmpty(blood) ? "" : blood;
                    mResp.birthday = TextUtils.isEmpty(birthday) ? "" : birthday;
                    mResp.moment_birth = TextUtils.isEmpty(moment_birth) ? "" : moment_birth;

                    fitDatas(mResp);


                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Dialog bottomSheetPop;
    public Dialog delDialog;

    /**
     * Sends the whole bean, so every field must hold its current value. Nothing is sent before the
     * profile loads, and exceptions are only logged.
     */
    public void doHttpTask() {
        try {
            if (mResp == null) {
                return;
            }

            ModifyBabyInfoHelper.modifyBabyInfoHttpReq(this, mResp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result is ignored. The bean's id is overwritten with mBabyId, so later modify
     * requests carry the id this screen was opened with. For example, power 3 allows editing and
     * shows the cover button; power 5 shows the button, but clicks are still ignored because
     * editing needs power 3 or 4.
     */
    @Override
    public void onBabyInfoSuccess(BabyBean info) {
        if (info != null) {
            mResp = info;
            mResp.setBaby_id(mBabyId);
            power = mResp.power;

            isCanResetInviteCode = power == 3 || power == 4;

            fitDatas(mResp);

        }
    }

    /**
     * Fills every row from the bean and saves the values shown, so command 137 can roll back to
     * them. check runs after setText, so empty values show the "未填写" hint.
     */
    private void fitDatas(BabyBean info) {

        mFunc1ItemLayout.showRightAll(info.getBaby_name());
        mFunc2ItemLayout.showRightAll(info.getSex());
        sex = info.sex;
        mFunc3ItemLayout.showRightAll(birthday = info.getBirthday());
        mFunc4ItemLayout.showRightAll(blood = info.getBlood());
        mFunc5ItemLayout.showRightAll(moment_birth = info.getMoment_birth());

        mEditFunc1Tv.setText(info.getHeight());
        mEdit2Func1Tv.setText(info.getWeight());

        check(info.getHeight(), mEditFunc1Tv);
        check(info.getWeight(), mEdit2Func1Tv);

        check(info.getBaby_name(), mFunc1ItemLayout.mItemRightTv);
        check(info.getBirthday(), mFunc3ItemLayout.mItemRightTv);
        check(info.getBlood(), mFunc4ItemLayout.mItemRightTv);
        check(info.getMoment_birth(), mFunc5ItemLayout.mItemRightTv);

        GlideUtils.loadImage(mContext, cover = info.getCover(), mBg);

        mSetCoverFuncIv.setVisibility(power >= 3 ? View.VISIBLE : View.INVISIBLE);

        GlideUtils.loadCircleImage(mContext, avatar = info.getAvatar(), mHomeBabyIconIv);

        mNameFuncTv.setText(info.getBaby_name());
        // The name is set but hidden; it is shown in the first row instead.
        mNameFuncTv.setVisibility(View.GONE);
        mLiveDaysFuncTv.setText(info.getRemark());

        // The arrows on the five rows and on the weight field appear only when editing is allowed,
        // matching the gate in onClickDispatch.
        mFunc1ItemLayout.mItemRightIv.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);
        mFunc2ItemLayout.mItemRightIv.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);
        mFunc3ItemLayout.mItemRightIv.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);
        mFunc4ItemLayout.mItemRightIv.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);
        mFunc5ItemLayout.mItemRightIv.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);

        mEdit2Func1Arrow.setVisibility(isCanResetInviteCode ? View.VISIBLE : View.GONE);

    }
}
