/*
 * Shows one system message's time and text, taken from a serialized MessageSystemResp passed under
 * the extra key_bean.
 */
package com.zalsafen.babyfamily.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.MessageSystemResp;

public class SystemMessageDetailActivity extends BaseActivity {


    @BindView(R.id.tv_item_desc)
    TextView tv_item_desc;

    @BindView(R.id.tv_item_time)
    TextView tv_item_time;
    private MessageSystemResp messageSystemResp;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    public void init() {
        // Read in init so it is ready when setViewsValue fills the views; a missing extra leaves
        // it null.
        messageSystemResp = (MessageSystemResp) getIntent().getSerializableExtra("key_bean");
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.app_name));
        // Without a message, the two text views keep their layout defaults.
        if (messageSystemResp != null) {
            ViewSetDataUtil.setTextViewData(tv_item_time, messageSystemResp.getTime());

            ViewSetDataUtil.setTextViewData(tv_item_desc, messageSystemResp.getContent());

        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
}
