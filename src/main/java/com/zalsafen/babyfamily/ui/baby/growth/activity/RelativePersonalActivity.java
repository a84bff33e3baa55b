/*
 * Shows a relative's profile, editable only when that relative is the current user. The
 * RelativeDetailBean extra supplies the user id and the isSelf flag. setViewsValue then requests
 * the profile by user id and fills the inherited rows from the reply. Edit arrows are shown only
 * for self, and clicks reach the parent's handler only for self, so for anyone else the rows are
 * read-only.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.text.TextUtils;
import android.view.View;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.req.RelativePersonalInfoReq;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativePersonalInfoBean;
import com.zalsafen.babyfamily.ui.my.personal.activity.PersonalInfoActivity;

import io.reactivex.disposables.Disposable;

public class RelativePersonalActivity extends PersonalInfoActivity {

    public RelativeDetailBean mResp;
    public String mUserId;
    public int mCurrentAuthority;
    public boolean isSelf;
    @Override
    public int getContentViewRsId() {
        try {
            // If the extra is missing, the exception is caught and printed. mUserId stays null,
            // and setViewsValue then skips the request.
            mResp= (RelativeDetailBean) getIntent().getSerializableExtra("key_bean");
            this.mUserId = mResp.user_id;
            this.isSelf = mResp.isSelf;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_personal_info;
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this,R.string.perosnal_info);
        // With an empty user id no request is made and no loading dialog appears, so the rows keep
        // their layout defaults.
        if(!TextUtils.isEmpty(mUserId)){
            doHttpTask();
        }
    }

    public void doHttpTask(){
        // The dialog is shown before the request. It is hidden on both paths: in onError and at
        // the end of onSuccess.
        this.showLoadingDialog();
        RelativePersonalInfoReq request = new RelativePersonalInfoReq();
        request.user_id = mUserId;
        HttpLoader.getInstance().post(request, new HttpCallback<RelativePersonalInfoBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(int code, Throwable t) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(RelativePersonalInfoBean resp) {
                try {
                    if(resp != null){
                        ViewSetDataUtil.setImageViewData(sil_head.civ_head,resp.getAvatar());
                        ViewSetDataUtil.setTextViewData(piil_nickname.tv_right,resp.getNickname());
                        ViewSetDataUtil.setTextViewData(piil_sex.tv_right,resp.getSex());
                        ViewSetDataUtil.setTextViewData(piil_birthday.tv_right,resp.getBirthday());
                        ViewSetDataUtil.setTextViewData(piil_area.tv_right,resp.getCity());
                        ViewSetDataUtil.setTextViewData(piil_sign.tv_right,resp.getSpecial_sign());
                        // The address row does not show an address. It shows one of two fixed
                        // labels derived from the city: an empty city gives the "not filled"
                        // label, and any city gives the "filled" label.
                        ViewSetDataUtil.setTextViewData(piil_address.tv_right,TextUtils.isEmpty(resp.getCity()) ? "未填写" : "已填写");
                    }
                    // The arrows depend only on isSelf, so they are set even when resp is null.
                    piil_nickname.iv_right_img.setVisibility(isSelf ? View.VISIBLE:View.GONE);
                    piil_sex.iv_right_img.setVisibility(isSelf ? View.VISIBLE:View.GONE);
                    piil_birthday.iv_right_img.setVisibility(isSelf ? View.VISIBLE:View.GONE);
                    piil_area.iv_right_img.setVisibility(isSelf ? View.VISIBLE:View.GONE);
                    piil_sign.iv_right_img.setVisibility(isSelf ? View.VISIBLE:View.GONE);
                    piil_address.iv_right_img.setVisibility(isSelf ? View.VISIBLE:View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is outside the try, so the dialog is dismissed even if binding a row
                // throws.
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onClickDispatch(View clickView) {
        // For a non-self relative every click is ignored, including the rows and anything else the
        // parent dispatches.
        if(mResp.isSelf){
            super.onClickDispatch(clickView);
        }
    }
}
