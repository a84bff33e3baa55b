/*
 * Shows one relative's details for a baby. It reads a QytBean from the launching intent, posts a
 * RelativeDetailReq for that user and baby, and fills four setting rows from the
 * RelativeDetailBean reply kept in mResp. Taps and dialogs do nothing until mResp is set. The
 * navigation "more" button opens a bottom sheet: on the viewer's own entry it offers only editing,
 * and on others it offers editing or deletion, where a relative with power_type 3 must have their
 * permission changed first. A successful delete posts event 135 and finishes, and receiving event
 * 135 reloads the details.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.photo.PicSelcHelper;
import com.lib.utils.preferences.PreferencesUtils;
import com.teltavel.user.center.main.widget.SettingItem;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.req.RelationDeleteReq;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.req.RelativeDetailReq;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.QytBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.ui.baby.authority.BabyAuthorityActivity;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：亲信息
 */
public class ParentInfoActivity extends BaseActivity {
    /**
     * Copied from the intent bean and false if that bean could not be read. It is written onto
     * mResp before the personal or modify screens are opened, so they get it too.
     */
    public boolean isSelf = false;
    private SettingItem mSilItem1;
    private SettingItem mSilItem2;
    private SettingItem mSilItem3;
    private SettingItem mSilItem4;

    /**
     * Set only from a non-null successful reply. Every click handler, dialog and the delete
     * request checks it for null first.
     */
    RelativeDetailBean mResp;
    QytBean mQytBean;

    /**
     * Reads the stored current authority type rather than the loaded reply. Only 3 and 4 count, so
     * any other value, including the default -1 when nothing is stored, gives false.
     */
    public static boolean hasAuthority() {
        int power_type = PreferencesUtils.getInstance().getInt("key_current_authority", -1);
        if (power_type == 3 || power_type == 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getContentViewRsId() {

        // If the extra is missing, isSelf() throws on null. If it is not a QytBean, the cast
        // throws. Either way the exception is logged, mQytBean stays null and isSelf stays false,
        // so doHttpTask later sends nothing.
        try {
            mQytBean = (QytBean) getIntent().getSerializableExtra("key_bean");
            isSelf = mQytBean.isSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.layout.activity_parent_info;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        mSilItem1 = findViewById(R.id.sil_item1);
        mSilItem2 = findViewById(R.id.sil_item2);
        mSilItem3 = findViewById(R.id.sil_item3);
        mSilItem4 = findViewById(R.id.sil_item4);

        mSilItem1.mItemTitle.setText("与宝宝的关系");
        mSilItem2.mItemTitle.setText("昵称");
        mSilItem3.mItemTitle.setText("个人信息");
        mSilItem4.mItemTitle.setText("权限");
        // Prepares the image slot on the personal-info row; fitdatas loads the avatar into it once
        // the reply arrives.
        mSilItem3.showImgsView();

        // Runs after the four rows are bound, because the reply is written straight into them.
        doHttpTask();
    }

    /**
     * Also called on event 135 to reload. With no intent bean it does nothing and shows no loading
     * dialog. The dialog is hidden on both error and success, and a null reply keeps the previous
     * mResp and row texts.
     */
    public void doHttpTask() {
        if (mQytBean != null) {
            showLoadingDialog();
            RelativeDetailReq req = new RelativeDetailReq();
            req.user_id = mQytBean.user_id;
            req.baby_id = mQytBean.baby_id;
            HttpLoader.getInstance().post(req, new HttpCallback<RelativeDetailBean>() {
                @Override
                public void onError(int number, Throwable msg) {
                    hideLoadingDialog();
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(RelativeDetailBean resp) {
                    if (resp != null) {
                        mResp = resp;
                        // The reply's baby_id is replaced by the intent bean's, so the delete
                        // request and the screens launched with mResp carry the baby this screen
                        // was opened for.
                        mResp.baby_id = mQytBean.baby_id;
                        fitdatas(resp);
                    }
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * The authority arrow on row 4 first follows hasAuthority. A relative with power_type 4 viewed
     * by someone else then has that arrow and the "more" button hidden regardless. Example: stored
     * authority 3, power_type 4, isSelf false gives the arrow shown, then hidden.
     */
    private void fitdatas(RelativeDetailBean resp) {
        mSilItem1.mItemRightTv.setText(resp.relation);
        mSilItem2.mItemRightTv.setText(resp.nickname);
        mSilItem3.mItemRightIv.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(mContext, resp.avatar, mSilItem3.mImgsFuncIv);
        mSilItem4.mItemRightTv.setText(resp.power);

        mSilItem1.mItemRightIv.setVisibility(View.GONE);
        mSilItem2.mItemRightIv.setVisibility(View.GONE);
        //创建者是自己时，有权限显示更多，非创建者自己有权限显示更多
        if (hasAuthority()) {
            mSilItem4.mItemRightIv.setVisibility(View.VISIBLE);
        } else {
            mSilItem4.mItemRightIv.setVisibility(View.GONE);
        }

        if (resp.power_type == 4 && isSelf == false) {
            mSilItem4.mItemRightIv.setVisibility(View.GONE);
            findViewById(R.id.navigation_right_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // This activity is the listener for every row, so all taps arrive in onClickDispatch.
        mSilItem1.setOnClickListener(this);
        mSilItem2.setOnClickListener(this);
        mSilItem3.setOnClickListener(this);
        mSilItem4.setOnClickListener(this);
    }

    /**
     * Rows 1 and 2 do nothing. Row 3 sends a bundle holding mResp to the personal page. Row 4
     * opens the authority screen only when the entry is not the viewer's own, the stored authority
     * is 3 or 4, and the relative is not the creator.
     */
    @Override
    public void onClickDispatch(View views) {
        if (mResp != null) {
            if (views == mSilItem1) {

            } else if (views == mSilItem2) {

            } else if (views == mSilItem3) {
                Bundle bundle = new Bundle();
                // Set just before serializing, so the launched screen sees the current value.
                mResp.isSelf = this.isSelf;
                bundle.putSerializable("key_bean", mResp);
                ActivityUtils.launchActivity(mContext, RelativePersonalActivity.class, bundle);
            } else if (views == mSilItem4) {
                //创建者是自己时，有权限显示更多，非创建者自己有权限显示更多
                if (mQytBean != null && mQytBean.isSelf()) {
                    return;
                }
                if (hasAuthority()) {
                    if (!mResp.getIsCreater()) {
                        ActivityUtils.launchActivity(mContext, BabyAuthorityActivity.class, mResp);
                    }
                }
            }
        }
    }

    @Override
    public void setViewsValue() {
        // Own entry leads to the edit-only sheet, anyone else to the edit/delete sheet. Nothing
        // happens until both the intent bean and the reply exist.
        setupNavigationView(false)
                .initBaseNavigation(this, "亲信息")
                .setImageResource(R.id.navigation_right_btn, R.drawable.more)
                .setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mQytBean != null && mResp != null) {
                            if (mQytBean.isSelf()) {
                                modifys();
                            } else {
                                tips();
                            }
                        }
                    }
                });
        //创建者是自己时，有权限显示更多，非创建者自己有权限显示更多
        if (!hasAuthority()) {
            if (mQytBean != null && !mQytBean.isSelf()) {
                findViewById(R.id.navigation_right_btn).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Two-option sheet. Index 0 opens ModifyParentInfoActivity with mResp. Any other index just
     * closes the sheet. The deal listener colours the first option dark, hides the divider after
     * it and greys the cancel option.
     */
    private void modifys() {
        if (mResp == null) {
            return;
        }
        PicSelcHelper
                .create(this, new PicSelcHelper.OnSelectListener() {
                    @Override
                    public void onSelectWhich(int which, Dialog bottomSheetPop) {
                        switch (which) {
                            case 0:/*"修改"*/
                                mResp.isSelf = isSelf;
                                ActivityUtils.launchActivity(mContext, ModifyParentInfoActivity.class, mResp);
                                bottomSheetPop.dismiss();
                                break;
                            default:
                                bottomSheetPop.dismiss();
                                break;
                        }
                    }
                })
                .setDealListener(new PicSelcHelper.DealListener() {
                    @Override
                    public void onDeal(PicSelcHelper pickImgDialog, Dialog bottomSheetPop) {
                        pickImgDialog.setColor(pickImgDialog.mDescFunc1Tv, R.color.color333333);
                        pickImgDialog.hide(pickImgDialog.mDescSplitFunc1Lalyout);
                        pickImgDialog.setColor(pickImgDialog.mDescFunc2Tv, R.color.color_9e9e9e);
                    }
                })
                .tryReset()
                .desc1("修改信息")
                .desc2("取消")
                .show();
    }

    /**
     * Three-option sheet: 0 edits, 1 deletes, anything else closes. The delete branch leaves the
     * sheet open; the follow-up dialog closes it only when its confirm button is pressed.
     */
    private void tips() {
        if (mResp == null) {
            return;
        }
        PicSelcHelper
                .create(this, new PicSelcHelper.OnSelectListener() {
                    @Override
                    public void onSelectWhich(int which, Dialog bottomSheetPop) {
                        switch (which) {
                            case 0:/*"编辑"*/
                                mResp.isSelf = isSelf;
                                ActivityUtils.launchActivity(mContext, ModifyParentInfoActivity.class, mResp);
                                bottomSheetPop.dismiss();
                                break;
                            case 1:/*"删除亲"*/
                                if (mResp.power_type == 3) {   //  删除亲，如果是管理员，提示无法直接删除
                                    showTips(bottomSheetPop);
                                } else {
                                    gotoDel(bottomSheetPop);
                                }
                                break;
                            default:
                                bottomSheetPop.dismiss();
                                break;
                        }
                    }
                })
                .setDealListener(new PicSelcHelper.DealListener() {
                    @Override
                    public void onDeal(PicSelcHelper pickImgDialog, Dialog bottomSheetPop) {
                        pickImgDialog.setColor(pickImgDialog.mDescFunc1Tv, R.color.color333333);
                        pickImgDialog.setColor(pickImgDialog.mDescFunc2Tv, R.color.color_FF5A5F);
                        pickImgDialog.hide(pickImgDialog.mDescSplitFunc2Lalyout);
                        pickImgDialog.setColor(pickImgDialog.mDescFunc3Tv, R.color.color_9e9e9e);
                    }
                })
                .tryReset()
                .desc1("编辑")
                .desc2("删除亲")
                .desc3("取消")
                .show();
    }

    /**
     * Cancel closes only this tip and leaves the bottom sheet open. Confirm closes both, then
     * opens the authority screen with mResp if the stored authority allows it, or shows a toast
     * otherwise.
     */
    private void showTips(Dialog bottomSheetPop) {
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage("该亲的权限为管理员，无法直接删除。请先修改亲的权限，再进行删除。")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int position) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonTextColor(R.color.color_FB6B49)
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int position) {
                        dialog.dismiss();
                        bottomSheetPop.dismiss();
                        boolean authority = hasAuthority();
                        if (authority) {
                            ActivityUtils.launchActivity(mContext, BabyAuthorityActivity.class, mResp);
                        } else {
                            ToastUtils.show("您权限不够");
                        }
                    }
                })
                .show(this);
    }

    /**
     * 亲信息 - 权限 删除亲
     */
    private void gotoDel(Dialog bottomSheetPop) {
        if (mResp == null) {
            return;
        }
        // The message names the relation being removed. Confirm starts the delete and closes the
        // bottom sheet at once, while this dialog stays open until the request succeeds.
        CommonTipDialog.create(mContext)
                .setTitle("确定要删除吗？")
                .setMessage("删除后“" + mResp.relation + "”将不能访问宝宝空间。")
                .setLeftButtonTextColor(R.color.color_999999)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int position) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonTextColor(R.color.color_FB6B49)
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int position) {
                        doDelRelations(dialog);
                        bottomSheetPop.dismiss();
                    }
                })
                .show(this);
    }

    /**
     * Deletes by mResp's baby_id, taken from the intent bean, and user_id. On error only a toast
     * is shown and the confirm dialog stays open. On success that dialog is closed, event 135 is
     * posted and the screen finishes.
     */
    private void doDelRelations(Dialog dialog) {
        if (mResp == null) {
            return;
        }
        RelationDeleteReq req = new RelationDeleteReq();
        req.baby_id = mResp.baby_id;
        req.user_id = mResp.user_id;
        HttpLoader.getInstance().post(req, new HttpCallback<BaseBean>() {
            @Override
            public void onError(int number, Throwable msg) {
                hideLoadingDialog();
                ToastUtils.show("删除失败");
            }

            @Override
            public void onSuccess(BaseBean resp) {
                ToastUtils.show("删除成功");
                hideLoadingDialog();
                dialog.dismiss();
                //  发送给亲那里刷新
                EventBus.getDefault().post(new EventBusUtils.Events<>(135).setData(mResp));
                finish();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with RESULT_OK changes the nickname row. A null result intent
        // throws, and that is caught and logged.
        if (resultCode == RESULT_OK && requestCode == 123) {
            try {
                String nickname = data.getStringExtra("nickname");
                mSilItem2.mItemRightTv.setText(nickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        try {
            // Any event 135 reloads the details from the server, refreshing every row and mResp.
            if (events.cmd == 135) {
                doHttpTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
