/*
 * Shows the pictures in BabyZoneInfoAdapterN.TRANSFORM_PICS in a three-column grid where each can
 * be ticked or tapped to open a preview. The grid reads and flips each LocalMedia's checked flag
 * directly, so the ticks live on the shared list and not in this screen. mSelects is rebuilt from
 * those flags just before a tapped cell opens the preview. The finish button posts an EventBus
 * event carrying the launch position and then closes the screen.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.baby.growth.adapter.BabyZoneInfoAdapterN;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DisplayPicActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.pre_func_view)
    TextView mPreFuncView;
    @BindView(R.id.finish_func_view)
    TextView mFinishFuncView;
    PicsAdapt mPicsAdapt;

    /**
     * Read from the "key_int" extra, defaulting to 0, and sent back unchanged in the finish event.
     */
    public int position;
    /**
     * The checked pictures, refilled by getSelc before a cell tap and sent to the preview under
     * "key_beans".
     */
    public ArrayList<LocalMedia> mSelects = new ArrayList<>();

    @Override
    public int getContentViewRsId(){
        position = getIntent().getIntExtra("key_int", 0);
        return R.layout.activity_display_pic_func_layout;
    }

    @Override
    public void init(){

    }

    @Override
    public void initView(){

    }

    @Override
    public void initListener(){

    }

    @Override
    public void setViewsValue(){
        GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mgr);
        setupNavigationView(false).initBaseNavigation(this, "所有文件").setOnClickListener(R.id.navigation_back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getAdapter creates a new PicsAdapt and stores it in mPicsAdapt, so the null check below
        // passes.
        mRecyclerView.setAdapter(getAdapter());
        if (mPicsAdapt != null) {
            // Any exception while loading the shared list is printed and swallowed, and the grid
            // stays as it was.
            try {
                System.out.println("长度:"+ BabyZoneInfoAdapterN.TRANSFORM_PICS.size());
                mPicsAdapt.setData(BabyZoneInfoAdapterN.TRANSFORM_PICS);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.finish_func_view, R.id.pre_func_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_func_view:
                // The event carries the position received at launch, together with the fixed code
                // 2015.
                EventBus.getDefault().post(new EventBusUtils.Events<>(position, 2015));
                finish();
                break;
            case R.id.pre_func_view:
                // Previews from index 0 without the selection list.
                openPreview(0,true);
                break;
        }
    }

    @Override
    public void onClickDispatch(View v){

    }


    /**
     * Used by grid-cell taps, so the current selection is sent along.
     */
    private void openPreview(int position) {
        openPreview(position,false);
    }
    /**
     * "key_int" is the start index and "key_int1" the total picture count. The selection goes
     * under "key_beans" only when withoutSelection is false.
     */
    private void openPreview(int position,boolean withoutSelection) {
        Bundle bundle  = new Bundle();
        bundle.putInt("key_int",position);
        bundle.putInt("key_int1",BabyZoneInfoAdapterN.TRANSFORM_PICS.size());
        if(!withoutSelection){
            bundle.putSerializable("key_beans", mSelects);
        }
        ActivityUtils.launchActivity(mContext, CanPreMediaDetailActivity.class, bundle);
    }

    public BaseRecyclerViewAdapter getAdapter() {
        mPicsAdapt = new PicsAdapt(mContext, true);
        return mPicsAdapt;
    }

    public class PicsAdapt extends BaseRecyclerViewAdapter<LocalMedia> {

        public PicsAdapt(Context context){
            super(context);
        }

        public PicsAdapt(Context context, boolean quickAdapter){
            super(context, quickAdapter);
        }

        @Override
        public int getConvertViewRsId(int viewType){
            return R.layout.picture_image_grid_item;
        }

        @Override
        public AbsViewHolder createViewHoler(View itemView, int viewType){
            return new AbsViewHolder<LocalMedia>(itemView) {
                private ImageView mIvPicture;
                private LinearLayout mLlCheck;
                private TextView mCheck;
                private TextView mTvIsGif;
                private TextView mTvLongChart;
                private TextView mTvDuration;
                // Both the check view's selected state and the picture's overlay colour follow the
                // flag; SRC_ATOP tints only the pixels the picture has drawn.
                public void selectImage(boolean isSelected){
                    mCheck.setSelected(isSelected);
                    if(isSelected){
                        mIvPicture.setColorFilter(ContextCompat.getColor(PicsAdapt.this.mContext, R.color.image_overlay_true), PorterDuff.Mode.SRC_ATOP);
                    }else{
                        mIvPicture.setColorFilter(ContextCompat.getColor(PicsAdapt.this.mContext, R.color.image_overlay_false), PorterDuff.Mode.SRC_ATOP);
                    }
                }

                // Rebuilds mSelects from the checked flags on the shared list, in list order; if
                // items 1 and 4 are checked, mSelects ends up holding exactly those two.
                public void getSelc(){
                    mSelects.clear();
                    for(LocalMedia media : BabyZoneInfoAdapterN.TRANSFORM_PICS){
                        if(media.isChecked()){
                            mSelects.add(media);
                        }
                    }
                }
                @Override
                public void bindData(final LocalMedia item, final int position, Object... objects) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getSelc();
                            openPreview(position);
                        }
                    });
                    mIvPicture = findViewById(R.id.iv_picture);
                    mLlCheck = findViewById(R.id.ll_check);
                    mCheck = findViewById(R.id.check);
                    mTvIsGif = findViewById(R.id.tv_isGif);
                    mTvLongChart = findViewById(R.id.tv_long_chart);
                    mTvDuration = findViewById(R.id.tv_duration);

                    mLlCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the flag on the shared LocalMedia itself and redraws every
                            // cell, so the overlay and check state update on the next bind.
                            item.setChecked(!item.isChecked());
                            notifyDataSetChanged();
                        }
                    });
                    // 图片选择
                    selectImage(item.isChecked());

                    GlideUtils.loadImage(PicsAdapt.this.mContext,item.getPath(),mIvPicture);
                }

            };
        }

    }
}
