/*
 * Lets the user pick one blood type from a fixed list of five and submits the change through
 * ModifyBabyInfoHelper. The incoming BabyBean's blood text decides which items start marked when
 * the adapter is built. Each tap clears every mark, marks the tapped item, writes its name into
 * mResp and stores its position. The save button compares that position with the one stored at the
 * previous save to decide between closing and sending a request. Results come back as events: cmd
 * 136 shows a toast and closes, while cmd 137 sets modifyFail and keeps the screen open.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.helper.ModifyBabyInfoHelper;
import com.zalsafen.babyfamily.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BloodSelcActivity extends BaseRecyclerViewActivity{

    /**
     * Stays -1 until the first tap, and after that holds the index of the tapped item.
     */
    public int mSelcPosition = -1;//选中的位置
    /**
     * Starts at the same -1, so pressing save before any tap counts as unchanged and just closes.
     */
    public int mCurrent = mSelcPosition;//上次保存时的位置
    /**
     * Set when cmd 137 arrives. While it is true, pressing save with no new tap does not close the
     * screen.
     */
    public boolean modifyFail = false;
    BabyBean mResp;
    public String mBloodValue = "";

    @Override
    public int getContentViewRsId() {
        try {
            // A missing bean is replaced by an empty BabyBean, so mResp is non-null from here on.
            mResp = (BabyBean) getIntent().getSerializableExtra("key_bean");
            if(mResp == null){
                mResp = new BabyBean();
            }
            // If getBlood returns null, the concatenation produces the text "null", which matches
            // none of the options.
            mBloodValue = ""+mResp.getBlood();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_baby_relation_func_layout;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "血型").setText(R.id.txt_right_btn, "保存")
                .setTextColor(R.id.txt_right_btn, ContextCompat.getColor(mContext, R.color.color_FF5A5F)).setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrent == mSelcPosition){
                    if(!modifyFail){
                        finish();
                    }
                }else{
                    doHttpTask();
                }
                // This runs after every press, so mCurrent always holds the position from the last
                // save press.
                mCurrent = mSelcPosition;
            }
        });

        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content)
                .setText(R.id.item_title_tv, R.string.no_content);
        setupAdapter();
        getRecyclerView().setLoadingMoreEnabled(false);
        getRecyclerView().setPullRefreshEnabled(false);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean o, int position) {
                try{
                    mSelcPosition = position;
                    List<BloodSelc> data = mAdapter.getDataList();
                    Iterator<BloodSelc> it = data.iterator();
                    while (it.hasNext()) {
                        BloodSelc next = it.next();
                        // Every flag is cleared before one is set, so at most one item is marked
                        // at a time.
                        next.selc = false;
                    }
                    BloodSelc blood = data.get(position);
                    blood.selc = true;

                    // Only the blood field of the bean changes here. doHttpTask then sends the
                    // whole bean.
                    mResp.blood = blood.name;
                    // A full refresh is needed because both the old mark and the new mark change.
                    mAdapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void click(String key, int position) {

            }


        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    public class BloodSelc extends BaseBean{
        String name;
        boolean selc;

        public BloodSelc(String name, boolean selc) {
            this.name = name;
            this.selc = selc;
        }

        public BloodSelc(String name) {
            this.name = name;
        }
    }
    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is created lazily once. Later calls return the same instance.
        if (mAdapter == null) {
            mAdapter = new BloodAdapter(mContext);
        } else {
            return mAdapter;
        }
        return mAdapter;
    }
    public class BloodAdapter extends BaseRecyclerViewAdapter<BloodSelc> {

        public BloodAdapter(Context context) {
            super(context);


            // Each option starts marked when mBloodValue contains its name, except the B option,
            // which uses equals. For example, "AB型" marks only the AB item, because it contains
            // "B型" but the B check needs an exact match.
            mDataList = new ArrayList<>();
            mDataList.add(new BloodSelc("O型",mBloodValue.contains("O型")));
            mDataList.add(new BloodSelc("A型",mBloodValue.contains("A型")));
            mDataList.add(new BloodSelc("B型",mBloodValue.equals("B型")));
            mDataList.add(new BloodSelc("AB型",mBloodValue.contains("AB型")));
            mDataList.add(new BloodSelc("未知",mBloodValue.contains("未知")));
        }

        @Override
        public int getConvertViewRsId(int viewType) {
            return R.layout.item_blood_selc_func_layout;
        }

        @Override
        public AbsViewHolder createViewHoler(View convertView, int viewType) {
            return new AbsViewHolder<BloodSelc>(convertView) {
                @Override
                public void bindData(final BloodSelc blood, final int position, Object... areas) {
                    RelativeLayout mItemPicTimeRl = ((RelativeLayout) findViewById(R.id.item_pic_time_rl));
                    TextView mItemTimeTv = ((TextView) findViewById(R.id.item_time_tv));
                    TextView mItemTitleTv = ((TextView) findViewById(R.id.item_title_tv));//内容
                    setText(R.id.item_time_tv, ""+blood.name);
                    ImageView mItemSelectStatusIv = findViewById(R.id.item_select_status_iv);
                    // The check icon shows only for the marked item, matching the flags set in the
                    // click listener.
                    mItemSelectStatusIv.setVisibility(blood.selc ? View.VISIBLE : View.GONE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row clicks are passed to the activity's listener with the bound bean
                            // and position. That listener then updates the marks.
                            if (onItemClickListener != null) {
                                onItemClickListener.click(blood, position);
                            }
                        }
                    });
                }
            };
        }

    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        try{
            switch (events.cmd) {
                // On 136 the screen shows a success toast and closes.
                case 136:

                    ToastUtils.show("修改成功");
                    finish();

                    break;
                case 137:
                    // On 137 the screen shows a failure toast and stays open.
                    modifyFail = true;
                    ToastUtils.show("修改失败");
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 提交修改后的宝宝信息
     */
    public void doHttpTask() {
        try{
            if(mResp == null){
                return;
            }

            // The helper receives this activity and the updated bean. The outcome arrives later as
            // a cmd 136 or 137 event in doEvents.
            ModifyBabyInfoHelper.modifyBabyInfoHttpReq(this,mResp);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
