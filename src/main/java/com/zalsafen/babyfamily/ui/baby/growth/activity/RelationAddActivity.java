/*
 * Screen for adding a relation to a baby, built on the parent-info editing screen. Events from
 * picker screens update the relation, the nickname and label_id and set isChange. doHttpTask then
 * validates those values and posts a RelationAddReq. On success it records completion in
 * preferences, broadcasts the result and closes; with no change it just closes.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.text.TextUtils;

import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.preferences.PreferencesUtils;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.req.RelationAddReq;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationBean;
import com.zalsafen.babyfamily.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class RelationAddActivity extends ModifyParentInfoActivity {

    @Override
    public void doEvents(EventBusUtils.Events msg) {
        super.doEvents(msg);
        try {
            switch (msg.cmd) {
                // Command 134 carries a new nickname, which is shown in the second row and stored
                // in mResp.
                case 134:{
                    String key = msg.getKey();
                    mSilItem2.mItemRightTv.setText(key);
                    mResp.nickname = key;
                    isChange = true;
                }break;
                // Command 128 carries a typed relation name; label_id is cleared, so the request
                // sends label id "0".
                case 128:{
                    String key = msg.getKey();
                    mSilItem1.mItemRightTv.setText(key);
                    label_id = "";
                    isChange = true;
                    mResp.relation = key;
                }break;
                // Command 127 carries a chosen RelationBean; its id becomes label_id, and the + ""
                // concatenation shows a null field as the text null instead of throwing.
                case 127:{
                    RelationBean relationBean = (RelationBean)msg.data;
                    mSilItem1.mItemRightTv.setText(relationBean.label_name + "");
                    mSilItem2.mItemRightTv.setText(relationBean.nickname + "");
                    label_id = relationBean.id + "";
                    mResp.relation = relationBean.label_name;
                    isChange = true;
                }break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void doHttpTask() {
        if(isChange) {
            RelationAddReq req = new RelationAddReq();
            req.baby_id = mResp.baby_id;
            // For example, after a command 128 event label_id is "", so "0" is sent.
            req.label_id = TextUtils.isEmpty(label_id) ? "0" : label_id;
            // Validation failures return before the request is built, leaving isChange true so the
            // user can fix the value and save again.
            if(TextUtils.isEmpty(mResp.nickname)) {
                ToastUtils.show("宝宝昵称不能为空~");
                return;
            }
            if(TextUtils.isEmpty(mResp.relation)) {
                ToastUtils.show("关系名称不能为空~");
                return;
            }
            req.nickname = mResp.nickname;
            req.label_name = mResp.relation;
            req.type = mResp.type;

            showLoadingDialog();
            HttpLoader.getInstance().post(req, new HttpCallback<BaseBean>(){
                @Override
                public void onSubscribe(Disposable d) {}
                @Override
                public void onError(int err, Throwable e) {
                    hideLoadingDialog();
                    ToastUtils.show(e.getMessage());
                }
                @Override
                public void onSuccess(BaseBean response) {
                    // Clearing isChange means a later doHttpTask call only closes the screen.
                    isChange = false;
                    hideLoadingDialog();

                    // Marks the relation step complete for this baby, keyed by "complete_relation"
                    // plus its id; the value is written only when it is not already 1.
                    if (PreferencesUtils.getInstance().getInt("complete_relation" + mResp.baby_id, -1) != 1) {
                        PreferencesUtils.getInstance().putInt("complete_relation" + mResp.baby_id, 1);
                    }

                    // Broadcasts event 1350 with the edited mResp so other screens can update
                    // before this one closes.
                    EventBus.getDefault().post(new EventBusUtils.Events<>(1350).setData(mResp));
                    finish();
                }
            });
        } else {
            // With nothing changed, the screen closes without a request.
            finish();
        }
    }
}
