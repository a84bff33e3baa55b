/*
 * Lets the sole administrator hand that role to a relative before a baby is deleted. The baby is
 * read from the "key_bean" intent extra, with an empty BabyBean used if the extra is absent. The
 * relatives are then fetched through DelBabyHelper.fetchRelationGroup, and the first one is
 * preselected. Tapping a row makes it the only selected item, and binding records that item in
 * mSelcBean. Confirming copies the chosen relative's user_id into the baby bean and calls
 * DelBabyHelper.gotoDelBaby, which closes the screen on success. With no selection, confirming
 * simply closes the screen.
 */
package com.zalsafen.babyfamily.ui.baby.transfer;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.http.callback.HttpCallbackAdapt;
import com.teltavel.user.center.main.widget.CircleImageView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.helper.DelBabyHelper;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.IRecyclerView;

import java.util.List;

public class TransferActivity extends BaseActivity {
    /**
     * Assigned by the adapter's convert for whichever bound row has isSelc set. It is null until
     * such a row is bound.
     */
    public BabyBean mSelcBean;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.recyclerView)
    IRecyclerView mRecyclerView;
    BabyBean mResp;
    private TransferListAdapt mAdapt;

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(final View v) {

    }


    @Override
    public int getContentViewRsId() {
        try{
            mResp = (BabyBean) getIntent().getSerializableExtra("key_bean");
            // Falls back to an empty bean so that later reads of mResp have an object to work on.
            if( mResp == null) mResp = new BabyBean();
        }catch (Exception e){
            e.printStackTrace();
        }

        return R.layout.activity_transfer_func_layout;
    }

    @Override
    public void setViewsValue() {

        setupNavigationView(false).initBaseNavigation(this, "转让管理员")
                .setText(R.id.txt_right_btn, "确定")
                .setTextColor(R.id.txt_right_btn, ContextCompat.getColor(mContext, R.color.color_FF5A5F))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stays null when the fetch failed or returned no relatives. In that case
                        // the screen closes without sending a delete request.
                        if(mSelcBean != null){
                            if(mResp!=null){
                                // Both to_uid and user_id are set to the chosen relative's id
                                // before the bean is passed to the delete call.
                                mResp.to_uid = mSelcBean.user_id;
                                mResp.user_id = mSelcBean.user_id;
                            }

                            DelBabyHelper.gotoDelBaby(TransferActivity.this, mResp, new HttpCallbackAdapt<BabyBean>() {
                                @Override
                                public void onError(int action, Throwable e) {
                                    ToastUtils.show("删除失败");
                                }

                                @Override
                                public void onSuccess(BabyBean data) {
                                    ToastUtils.show("删除成功");
                                    finish();
                                }
                            });
                        }else{
                            finish();
                        }
                    }
                });

        mAdapt = new TransferListAdapt();
        mRecyclerView.setAdapter(mAdapt);


        // Starts the relatives request, which fills the adapter through its callback. The
        // description text below depends only on mResp.
        doHttpTask();
        try{
            String descStr= "你是"+mResp.getBaby_name()+"的唯一管理员，删除前，请将管理员身份转让给 一位亲友";
            mDesc.setText(descStr);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void doHttpTask() {
        DelBabyHelper.fetchRelationGroup(this, mResp, new HttpCallbackAdapt<List<BabyBean>>() {
            @Override
            public void onError(int action, Throwable e) {
                ToastUtils.show( "获取亲友失败");
            }

            @Override
            public void onSuccess(List<BabyBean> data) {
                // Preselecting the first relative means confirming without a tap transfers the
                // role to them. An empty list leaves nothing selected.
                if( !data.isEmpty()) data.get(0).isSelc = true;
                mAdapt.setNewData(data);
            }
        });
    }

    public class TransferListAdapt extends BaseQuickAdapter<BabyBean, BaseViewHolder> {

        public TransferListAdapt() {
            super(R.layout.item_home_baby);
        }

        /**
         * Implement this method and use the helper to adapt the view to the given item.
         *
         * @param holder A fully initialized helper.
         * @param item   The item that needs to be displayed.
         */
        @Override
        protected void convert(final BaseViewHolder holder, final BabyBean item) {
            RelativeLayout slideItemView = holder.getView(R.id.slide_itemView);
            RelativeLayout itemContentLayout = holder.getView(R.id.item_content_ll);
            CircleImageView imageView = holder.getView(R.id.home_baby_icon_iv);
            ImageView arrowImage = holder.getView(R.id.home_baby_arrow_iv);
            ImageView selcImage = holder.getView(R.id.selc_func_iv);
            TextView nickNameText = holder.getView(R.id.nick_name_tv);
            TextView ourNickNameText = holder.getView(R.id.myself);
            TextView babyDescInfoText = holder.getView(R.id.baby_desc_info_tv);
            LinearLayout itemSlideLl = holder.getView(R.id.slide);
            TextView itemSetTopTv = holder.getView(R.id.item_set_top_tv);
            TextView itemShowInfoTv = holder.getView(R.id.item_show_info_tv);

            nickNameText.setText(item.getLabel_name());
            // Only the selected row shows the check mark, and the arrow is hidden on every row.
            selcImage.setVisibility(item.isSelc ? View.VISIBLE : View.GONE);
            arrowImage.setVisibility(View.GONE);

            if(TextUtils.isEmpty(item.visit_time)){
                babyDescInfoText.setText( item.getRemark());
            }else{
                babyDescInfoText.setText(item.visit_num+" "+ item.visit_time);
            }

            babyDescInfoText.setText( item.getRemark());
            ourNickNameText.setVisibility(View.VISIBLE);
            ourNickNameText.setBackground(null);
            ourNickNameText.setText(item.getNickname());
            GlideUtils.loadCircleImage(mContext, item.getAvatar(), imageView );
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag first, so exactly one item ends up selected.
                    for (BabyBean item:mData){
                        item.isSelc = false;
                    }
                    item.isSelc = true;
                    // rebind so the check mark and mSelcBean follow the new selection
                    notifyDataSetChanged();
                }
            });

            // Because rows rebind after each tap, this keeps mSelcBean pointing at the newly
            // selected item.
            if(item.isSelc) mSelcBean = item;
        }

    }

}
