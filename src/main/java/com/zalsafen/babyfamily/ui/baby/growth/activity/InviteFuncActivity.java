/*
 * Shows a baby-invitation screen whose title, description and invite code come from the server,
 * and lets the user invite someone by SMS or WeChat. getContentViewRsId stores the baby id and
 * identity from the intent. setViewsValue runs the detail request that fills mResp and the three
 * text views. Until mResp is set, onClickDispatch ignores both invite buttons. Each invite button
 * makes its own request with the baby id and turns the reply into an SMS draft or a WeChat web
 * share. onActivityResult passes results on to the share manager.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.http.callback.HttpCallback;
import com.lib.umeng.ShareOrAuthManager;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.WxShareUtils;
import com.zalsafen.babyfamily.data.bean.baby.invite.resp.InviteBean;
import com.zalsafen.babyfamily.helper.InviteFuncHelper;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import ent.oneweone.cn.update.Tools;

import io.reactivex.disposables.Disposable;

public class InviteFuncActivity extends BaseActivity {

    private TextView mTitleFuncTv;
    private TextView mTopDescFuncTv;
    private LinearLayout mWxInviteFuncLayout;
    private LinearLayout mSmsInviteFuncLayout;
    private TextView mInviteCodeFuncLayout;
    private TextView mSms;
    private TextView mWx;
    private TextView mBottomDescFuncTv;
    /**
     * Set only by a successful detail request; while it is null, taps on the SMS and WeChat
     * buttons do nothing.
     */
    public InviteBean mResp;
    /**
     * Read from the "key_bean" extra and sent with every request; it stays null if the extra is
     * absent.
     */
    public String mBabyId;
    public String mIdentity;
    public int status;


    /**
     * ACTION_SENDTO with an "smsto:" URI opens an SMS app addressed to strPhone, with the message
     * prefilled from the "sms_body" extra.
     */
    public void sendSms(String strPhone, String strMsg) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + strPhone));
        sendIntent.putExtra("sms_body", strMsg);
        startActivity(sendIntent);
    }

    /**
     * Same as the two-argument overload but with no recipient, so the user picks one; smsInvite
     * uses this form.
     */
    public void sendSms(String strMsg) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", strMsg);
        startActivity(sendIntent);
    }

    @Override
    public int getContentViewRsId() {
        // If reading the extras fails, the exception is only logged, the fields keep their earlier
        // values (null at first) and the layout id is still returned.
        try {
            mBabyId = getIntent().getStringExtra("key_bean");
            mIdentity = getIntent().getStringExtra("key_string");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_baby_invite_func_layout;
    }

    @Override
    public void initView() {
        mTopDescFuncTv = findViewById(R.id.top_desc_func_tv);
        mWxInviteFuncLayout = findViewById(R.id.wx_invite_func_layout);
        mWx = findViewById(R.id.wx);
        mSmsInviteFuncLayout = findViewById(R.id.sms_invite_func_layout);
        mSms = findViewById(R.id.sms);
        mBottomDescFuncTv = findViewById(R.id.bottom_desc_func_tv);
        mInviteCodeFuncLayout = findViewById(R.id.invite_code_func_layout);
        // Tapping the code passes its trimmed displayed text to Tools.copyString, so it copies
        // whatever the detail response last put there.
        mInviteCodeFuncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = mInviteCodeFuncLayout.getText().toString().trim();
                Tools.copyString(mContext, text);
            }
        });
        // The bar starts with an empty title and a hidden right "完成" button; the detail response
        // later fills in the title.
        setupNavigationView(false).initBaseNavigation(this, "")
                .setText(R.id.txt_right_btn, "完成")
                .setViewVisible(R.id.navigation_back_btn, View.VISIBLE)
                .setViewVisible(R.id.txt_right_btn, View.GONE)
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // The title view belongs to the navigation bar, so it is looked up after
        // setupNavigationView has set that bar up.
        mTitleFuncTv = findViewById(R.id.navigation_title_tv);
    }

    private void history() {
        String loveStr = mTopDescFuncTv.getText().toString().trim();

        switch (mBabyId) {
            case "爸爸":
                break;
            case "妈妈":
                loveStr = loveStr.replaceAll("爸爸", "妈妈");
                break;
            default:
                loveStr = loveStr.replaceAll("爸爸", "亲");
                break;
        }
        mTopDescFuncTv.setText("" + loveStr);

        switch (mBabyId) {
            case "2":
                setupNavigationView(false).initBaseNavigation(this, "邀请妈妈")
                        .setText(R.id.txt_right_btn, "完成")
                        .setViewVisible(R.id.navigation_back_btn, View.GONE)
                        .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                break;
            case "妈妈":
                setupNavigationView(false).initBaseNavigation(this, "邀请妈妈")
                        .setText(R.id.txt_right_btn, "完成")
                        .setViewVisible(R.id.navigation_back_btn, View.GONE)
                        .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                break;
            default:
                setupNavigationView(false).initBaseNavigation(this, "邀请亲")
                        .setText(R.id.txt_right_btn, "完成")
                        .setViewVisible(R.id.navigation_back_btn, View.GONE)
                        .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    public void initListener() {
        // The activity itself is the listener; onClickDispatch tells the two buttons apart by
        // comparing the clicked view with these fields.
        mWxInviteFuncLayout.setOnClickListener(this);
        mSmsInviteFuncLayout.setOnClickListener(this);
    }

    @Override
    public void onClickDispatch(View v) {
        // A failed detail request leaves mResp null, so both invite buttons stay inert for the
        // rest of the screen's life.
        if (mResp == null) {
            return;
        }
        if (v == mSmsInviteFuncLayout) {
            smsInvite();
        } else if (v == mWxInviteFuncLayout) {
            wechatInvite();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void setViewsValue() {
        doHttpTask();
    }

    private void doHttpTask() {
        showLoadingDialog();
        // Both outcomes hide the loading dialog. A null body on success leaves the views showing
        // their layout text and mResp null.
        InviteFuncHelper.invitecodeDetail(mBabyId, mIdentity, new HttpCallback<InviteBean>() {
            @Override
            public void onError(int e, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.show("获取失败");
            }

            @Override
            public void onSuccess(InviteBean InviteBean) {
                hideLoadingDialog();
                mResp = InviteBean;
                if (mResp != null) {
                    mTitleFuncTv.setText(mResp.title);
                    mTopDescFuncTv.setText(mResp.content);
                    mInviteCodeFuncLayout.setText(mResp.invitation_code);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Asks the server for SMS text for this baby and opens the SMS composer with it. Because of
     * the string concatenation, a null content becomes the text "null".
     */
    private void smsInvite() {
        showLoadingDialog();
        InviteFuncHelper.smsInvitecode(mBabyId, new HttpCallback<InviteBean>() {
            @Override
            public void onError(int e, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.show("获取失败");
            }

            @Override
            public void onSuccess(InviteBean InviteBean) {
                hideLoadingDialog();
                sendSms("" + InviteBean.content);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Asks the server for share data, then builds a WeChat web card from its share_url, title,
     * content and picture. The share text is the content again.
     */
    private void wechatInvite() {
        InviteFuncHelper.wechatInvitecode(mBabyId, new HttpCallback<InviteBean>() {
            @Override
            public void onError(int e, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.show("获取失败");
            }

            @Override
            public void onSuccess(InviteBean InviteBean) {
                hideLoadingDialog();
                // Called with the context, the package name and an id string before the share is
                // built.
                WxShareUtils.insert(mContext, mContext.getPackageName(), "YOUR_WECHAT_APP_ID");
                UMImage image = new UMImage(mContext, InviteBean.getPicture());
                UMWeb web = new UMWeb(InviteBean.getShare_url(), InviteBean.getTitle(), InviteBean.getContent(), image);
                ShareAction shareAction = new ShareAction(InviteFuncActivity.this)
                        .withText(InviteBean.getContent())
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN);
                // The share manager carries out the ShareAction on this activity's behalf.
                ShareOrAuthManager.getInstance().share(InviteFuncActivity.this, shareAction);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }
    
    /**
     * Hands results that come back to this activity to the share manager so it can finish share or
     * auth flows started here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareOrAuthManager.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }
}
