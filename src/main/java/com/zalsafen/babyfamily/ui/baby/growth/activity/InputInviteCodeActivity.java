/*
 * Lets the user join a baby's family by entering an invitation code. On start it reads the
 * clipboard and, if the text passes IRegex.isQqNum, shows a hint offering it. Tapping paste copies
 * that text into the input and hides the hint, and typing any text also hides it. Submit stores
 * the trimmed input in keys and sends it through InviteFuncHelper.doInvitecode. The callback then
 * either shows a failure dialog, or closes the screen after posting an event or opening
 * RelationAddActivity.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.preferences.PreferencesUtils;
import com.lib.utils.toast.ToastUtils;
import com.teltavel.login.util.IRegex;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.invite.resp.InviteBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.helper.InviteFuncHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class InputInviteCodeActivity extends BaseActivity {

    @BindView(R.id.maby)
    public TextView mMaby;
    @BindView(R.id.paste)
    public TextView mPaste;
    @BindView(R.id.input_et)
    public EditText mInputEt;
    @BindView(R.id.mabys)
    public View mMaybys;
    @BindView(R.id.submmit_func_layout)
    public TextView mSubmmitFuncLayout;

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        mSubmmitFuncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty and gets the toast instead
                // of a request.
                keys = mInputEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keys)) {
                    subbmit();
                } else {
                    ToastUtils.show("邀请码不能为空~");
                }
            }
        });
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = mInputEt.getText().toString();
                // This only ever hides the hint; clearing the field does not bring it back.
                if (!TextUtils.isEmpty(string)) {
                    mMaybys.setVisibility(View.GONE);
                }
            }
        });
        tryGetCopysinfo();
    }

    /**
     * Clipboard text captured by tryGetCopysinfo and reused by fit. It becomes an empty string
     * when reading the clipboard fails.
     */
    private String content;

    private void tryGetCopysinfo() {
        try {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = cmb.getPrimaryClip();
            // An empty clipboard or a clip without text makes one of these calls throw. The catch
            // turns that into an empty content and a hidden hint.
            ClipData.Item item = cd.getItemAt(0);
            content = item.getText().toString();
            mMaybys.setVisibility(IRegex.isQqNum(content) ? View.VISIBLE : View.GONE);
            mMaby.setText("您可能想输入'" + content + "'");
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
            mMaybys.setVisibility(View.GONE);
        }
    }

    /**
     * Checks content again rather than relying on the hint's visibility, so fit does nothing when
     * the clipboard text did not pass isQqNum.
     */
    public void fit() {
        if (IRegex.isQqNum(content)) {
            mInputEt.setText(content);
            // Moves the cursor to the end of the pasted text; for example, a 9-character code
            // leaves the cursor at position 9.
            mInputEt.setSelection(content.length());
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * The trimmed code, set by the submit click just before subbmit reads it.
     */
    private String keys;

    /**
     * Expects keys to be non-empty; the submit listener checks this before calling.
     */
    public void subbmit() {
        showLoadingDialog();
        InviteFuncHelper.doInvitecode(keys, new HttpCallback<InviteBean>() {
            @Override
            public void onError(int errCode, Throwable error) {
                // On any request error the screen stays open behind a dialog, so the user can
                // correct the code and submit again.
                CommonTipDialog.create(mContext)
                        .setTitle("提示")
                        .setMessage("添加宝宝失败，请查看该邀请码是否正确或者已经失效。")
                        .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(Dialog dialog, View v, int which) {
                                dialog.cancel();
                            }
                        })
                        .show(InputInviteCodeActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(InviteBean bean) {
                hideLoadingDialog();
                ToastUtils.show("验证成功");
                if (bean != null) {
                    RelativeDetailBean detailBean = new RelativeDetailBean();
                    detailBean.baby_id = bean.baby_id;
                    if (bean != null && bean.getIsFirst()) {//首次
                        // -1 is the default when this baby's key has never been stored; baby_id 7,
                        // for example, uses the key complete_relation7.
                        int complete_relation = PreferencesUtils.getInstance().getInt("complete_relation" + bean.baby_id, -1);
                        detailBean.isCompleteRelation = true;
                        // On the first such success for a baby, the key is set to 0 and event 140
                        // is posted. On later successes, RelationAddActivity opens with the detail
                        // bean instead.
                        if (complete_relation==-1){
                            PreferencesUtils.getInstance().putInt("complete_relation"+bean.baby_id,0);
                            EventBus.getDefault().post(new EventBusUtils.Events<>(140).setData(detailBean));
                        }else {
                            ActivityUtils.launchActivity(mContext, RelationAddActivity.class, detailBean);
                        }
                    } else {//非首次
                        // When the invitation is not the first, event 141 is posted carrying the
                        // baby id.
                        EventBus.getDefault().post(new EventBusUtils.Events<>(141).setData(detailBean));
                    }
                }
                // The screen closes on every success, including when bean is null; only the error
                // path keeps it open.
                finish();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        // Replaces the back arrow with a 取消 text button that just finishes the activity.
        setupNavigationView(false).initBaseNavigation(this, "").setText(R.id.txt_left_btn, "取消")
                .setViewVisible(R.id.navigation_back_btn, View.GONE)
                .setOnClickListener(R.id.txt_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_baby_add_invitecode_func_layout;
    }

    @OnClick(R.id.paste)
    public void onClick() {
        fit();
        mMaybys.setVisibility(View.GONE);
    }
}
