/*
 * Edits a nickname in one of two modes, chosen from intent extras that are read when the layout id
 * is requested. If the title or the baby id taken from the passed BabyBean is empty, a non-empty
 * input is posted on EventBus as command 134 and the screen closes. Otherwise the input becomes
 * the bean's baby_name and is sent through ModifyBabyInfoHelper. The screen then waits for event
 * 136, which shows a toast and closes it, or 137, which shows a toast and leaves it open.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.text.TextUtils;
import android.view.View;

import com.lib.common.util.EventBusUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.helper.ModifyBabyInfoHelper;
import com.zalsafen.babyfamily.ui.my.personal.activity.UserInfoEditNicknameActivity;
import com.zalsafen.babyfamily.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RelativeEditNicknameActivity extends UserInfoEditNicknameActivity {

    public String mTitle, mBabyId;
    BabyBean mResp;
    @Override
    public int getContentViewRsId() {
        // Any failure here is caught and printed, and the layout id is still returned. An example
        // is a missing bean extra, which makes getBaby_id throw. mBabyId then stays null, so the
        // save button takes the event-only branch.
        try {
            mTitle = getIntent().getStringExtra("key_string");
            mResp = (BabyBean) getIntent().getSerializableExtra("key_bean");
            mBabyId = mResp.getBaby_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_edit_func_layout;
    }

    @Override
    public void onClickDispatch(View clickView) {
        switch (clickView.getId()) {
            case R.id.clear_input_btn:
                mInputEt.setText("");
                break;
            case R.id.txt_right_btn:
                String inputValue = mInputEt.getText().toString();
                // Without both a title and a baby id there is no baby to update. The nickname goes
                // back as the String key of an event with command 134 instead of as a request.
                if(TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mBabyId)){
                    if (TextUtils.isEmpty(inputValue)) {
                        ToastUtils.show("请输入昵称");
                        return;
                    }
                    EventBus.getDefault().post(new EventBusUtils.Events<String>(134).setKey(inputValue));
                    finish();
                    return;
                }

                if (TextUtils.isEmpty(inputValue)) {
                    ToastUtils.show("请填写宝宝小名");
                    return;
                }
                // This changes the bean that came from the intent, so the request built from mResp
                // carries the new name.
                mResp.baby_name = inputValue;
                doHttpTask();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Only the baby-name mode, which has a title, replaces the navigation title and input
        // hint. Otherwise what super.initView set stays.
        if(!TextUtils.isEmpty(mTitle)){
            setupNavigationView().initBaseNavigation(this,mTitle);
            mInputEt.setHint("请填写宝宝小名");
        }
    }

    @Override
    public void setViewsValue() {
        super.setViewsValue();
    }

    public void doHttpTask() {
        try {
            // mResp is null when the bean extra could not be read. In that case nothing is sent
            // and no result event will arrive, so the screen stays open.
            if (mResp == null) return;
            ModifyBabyInfoHelper.modifyBabyInfoHttpReq(this,mResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        // The parent's handling runs first. A 136 result closes the screen, while after 137 the
        // typed name stays in the field so the user can retry.
        super.doEvents(events);
        try {
            switch ((int)events.cmd) {
                case 136:
                    ToastUtils.show("修改成功");
                    finish();
                    break;
                case 137:
                    ToastUtils.show("修改失败");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
