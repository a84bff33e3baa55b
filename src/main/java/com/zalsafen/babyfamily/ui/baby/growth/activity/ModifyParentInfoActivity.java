/*
 * Lets the user view and edit a relative's link to a baby, starting from a RelativeDetailBean
 * passed in the intent and shown across four rows: relation, nickname, personal info and
 * permission. Tapping a row opens a screen for that row, with the bean or the nickname passed in a
 * Bundle. Edits come back as event-bus commands in doEvents, which write into mResp and the rows
 * and set isChange. The save button sends mResp and label_id only when isChange is true, and
 * otherwise just closes. Command 135 reloads the bean from the server and draws everything again.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.teltavel.user.center.main.widget.SettingItem;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.req.RelativeDetailReq;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.helper.RelativeUpdateHelper;
import com.zalsafen.babyfamily.ui.baby.authority.BabyAuthorityActivity;

import io.reactivex.disposables.Disposable;

public class ModifyParentInfoActivity extends BaseActivity {

    /**
     * The four rows, top to bottom, are filled in by ModifyParentInfoActivity_ViewBinding.
     */
    @BindView(R.id.sil_item1)
    public SettingItem mSilItem1;
    @BindView(R.id.sil_item2)
    public SettingItem mSilItem2;
    @BindView(R.id.sil_item3)
    public SettingItem mSilItem3;
    @BindView(R.id.sil_item4)
    public SettingItem mSilItem4;
    public RelativeDetailBean mResp;
    /**
     * When true, taps on the permission row are ignored.
     */
    private boolean mIsSelf = false;
    /**
     * 是否需要完善亲属关系 默认false
     */
    public boolean isCompleteRelation = false;
    /**
     * Only the event handlers set this, and it decides whether saving sends a request.
     */
    public boolean isChange = false;
    /**
     * Holds the id of a RelationBean picked through command 127, or "" after a typed relation
     * (128). It is null until one of these arrives.
     */
    public String label_id;

    @Override
    public int getContentViewRsId() {
        // If the extra is missing, mResp is null and reading its flags throws; that is caught, so
        // both flags keep false and every row tap returns early.
        try {
            mResp = (RelativeDetailBean) getIntent().getSerializableExtra("key_bean");
            isCompleteRelation = mResp.isCompleteRelation;
            mIsSelf = mResp.isSelf;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.modify_parentinfo_func_layout;
    }

    @Override
    public void initView() {
        mSilItem1.mItemTitle.setText("与宝宝的关系");
        mSilItem1.mItemRightTv.setHint("请选择");
        mSilItem2.mItemTitle.setText("昵称");
        mSilItem2.mItemRightTv.setHint("请输入");
        mSilItem3.mItemTitle.setText("个人信息");
        mSilItem4.mItemTitle.setText("权限");
        mSilItem4.setVisibility(isCompleteRelation ? View.GONE : View.VISIBLE);
        mSilItem3.showImgsView();
    }

    @Override
    public void setViewsValue() {
        // The bar is rebuilt on every call; refreshInfo calls this method again, so title, save
        // button and rows all redraw from the new mResp.
        setupNavigationView(false)
                .initBaseNavigation(this, isCompleteRelation ? "完善亲关系" : "修改亲关系")
                .setText(R.id.txt_right_btn, "保存")
                .setTextColor(R.id.txt_right_btn, ContextCompat.getColor(mContext, R.color.color_FF5A5F))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doHttpTask();
                    }
                });
        if (mResp != null) {
            mSilItem1.mItemRightTv.setText(mResp.relation);
            mSilItem2.mItemRightTv.setText(mResp.nickname);
            // The permission row's right image shows only when power_type is 3 or more. For
            // example, 2 hides it and 3 shows it.
            if(mResp.power_type < 3){
                mSilItem4.mItemRightIv.setVisibility(View.GONE);
            }else{
                mSilItem4.mItemRightIv.setVisibility(View.VISIBLE);
            }
            mSilItem4.mItemRightTv.setText(mResp.power);
        }
    }

    /**
     * With no recorded change, save just closes the screen.
     */
    public void doHttpTask() {
        if (isChange) {
            RelativeUpdateHelper.relativeUpdateHttpReq(this, mResp, label_id);
        } else {
            finish();
        }
    }

    @Override
    @OnClick({R.id.sil_item1, R.id.sil_item2, R.id.sil_item3, R.id.sil_item4})
    public void onClick(View view) {
        if (mResp == null) {
            return;
        }


        // The relation screen gets the whole bean plus key_boolean true; the personal-info screen
        // gets just the bean.
        if (view == mSilItem1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", mResp);
            bundle.putBoolean("key_boolean", true);
            ActivityUtils.launchActivity(mContext, BabyRelationActivity.class, bundle);
        } else if (view == mSilItem2) {
            Bundle bundle = new Bundle();
            bundle.putString("nickname", mResp.nickname);
            ActivityUtils.launchActivity(mContext, RelativeEditNicknameActivity.class, bundle);
        } else if (view == mSilItem3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bean", mResp);
            ActivityUtils.launchActivity(mContext, RelativePersonalActivity.class, bundle);
        } else if (view == mSilItem4) {
            // The user's own entry never opens permissions. Another relative's entry opens them
            // only if the stored authority is 3 or 4 and that relative is not the creator.
            if (mIsSelf) {
                return;
            }
            if (hasAuthority() && !mResp.getIsCreater()) {
                ActivityUtils.launchActivity(mContext, BabyAuthorityActivity.class, mResp);
            }
        }
    }
    
    /**
     * Reads the stored "key_current_authority", which defaults to -1 when missing. For example, 3
     * or 4 gives true, while 2 or -1 gives false.
     */
    public static boolean hasAuthority(){
        int mAuthority = PreferencesUtils.getInstance().getInt("key_current_authority", -1);
        if (mAuthority == 3 || mAuthority == 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events msg) {
        super.doEvents(msg);
        // A null mResp or data of the wrong type throws here and is only logged. Statements
        // earlier in the case have already run; in 128, for example, the row text changes even if
        // mResp.relation then fails.
        try {
            switch (msg.cmd) {
                // A typed relation name; label_id is cleared so it no longer holds an id from an
                // earlier 127 pick.
                case 128:
                    String keyName = msg.getKey();
                    mSilItem1.mItemRightTv.setText(keyName);
                    label_id = "";
                    isChange = true;
                    mResp.relation = keyName;
                    break;
                // A preset relation replaces both relation and nickname; the concatenation shows
                // "null" if either field is null.
                case 127:
                    RelationBean vo = (RelationBean) msg.data;
                    mSilItem1.mItemRightTv.setText("" + vo.label_name);
                    mSilItem2.mItemRightTv.setText("" + vo.nickname);
                    label_id = "" + vo.id;
                    mResp.relation = vo.label_name;
                    mResp.nickname = vo.nickname;
                    isChange = true;
                    break;
                case 134:
                    String nickname = msg.getKey();

                    mSilItem2.mItemRightTv.setText(nickname);
                    mResp.nickname = nickname;
                    isChange = true;
                    break;
                // Reloading does not set isChange, so saving straight afterwards only closes.
                case 135:
                    refreshInfo();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a detail request for the same user and baby. On a non-null reply it copies the old
     * baby_id onto the new bean before swapping it in, then redraws. mIsSelf and
     * isCompleteRelation keep the values read from the intent.
     */
    private void refreshInfo() {
        RelativeDetailReq req = new RelativeDetailReq();
        req.user_id = mResp.user_id;
        req.baby_id = mResp.baby_id;
        HttpLoader.getInstance().post(req, new HttpCallback<RelativeDetailBean>() {
            @Override
            public void onError(int e, Throwable throwable) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(RelativeDetailBean resp) {
                if (resp != null) {
                    resp.baby_id = mResp.baby_id;
                    mResp = resp;
                    setViewsValue();
                }
                hideLoadingDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }
}
