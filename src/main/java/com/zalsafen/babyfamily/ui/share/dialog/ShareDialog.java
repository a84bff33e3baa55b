/*
 * Bottom-docked dialog that shows share platforms in a one-row grid, plus an optional title and a
 * cancel button. Its constructor is private, so instances come only from Builder. The constructor
 * inflates the layout and wires the adapter, and each Builder call changes that same instance at
 * once. setSharePlatform rebuilds the grid so its column count equals the list size. Item taps
 * flow from the view holder through the adapter's item listener into the ShareClickCallback.
 */
package com.zalsafen.babyfamily.ui.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.ui.share.model.SharePlatform;

import java.util.List;

/**
 * 功能描述 : 分享弹框
 */
public class ShareDialog extends Dialog {

    /**
     * Activity used to inflate the layout and to build the adapter and layout managers.
     */
    private Activity mContext;
    /**
     * Inflated in the constructor but attached only in onCreate, so the views and setters work
     * before the dialog is first shown.
     */
    private View mRootView;
    TextView tvShareTip;
    RecyclerView rvSharePlatform;
    TextView tvShareCancelBtn;

    private View.OnClickListener mCancelListener;
    private SharePlatformAdapter mAdapter;

    /**
     * Passes a custom theme to Dialog, then inflates the views so later Builder calls have
     * targets.
     */
    private ShareDialog(Activity context) {
        super(context, R.style.share_dialog_style);
        this.mContext = context;
        initView();
    }

    private void setCancelListener(View.OnClickListener listener) {
        this.mCancelListener = listener;
    }

    public void setTitleTextColor(int color) {
        tvShareTip.setTextColor(color);
    }

    public void setTitleText(String title) {
        // Null or empty text hides the title row entirely instead of leaving a blank line.
        int visibility = !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE;
        tvShareTip.setVisibility(visibility);
        tvShareTip.setText(title);
    }

    /**
     * The list must hold at least one entry, because its size becomes the grid span count and
     * GridLayoutManager rejects a span below one. For example, three platforms give three columns
     * in a single row. The old data is cleared before the new list is added, so a repeated call
     * replaces the entries instead of adding to them.
     */
    private void setSharePlatform(List<SharePlatform> platformList) {
        setRecyclerViewLayout(platformList);
        mAdapter.clearData();
        mAdapter.addData(platformList);
    }

    /**
     * The callback is used without a null check when an item is tapped, so it must be non-null.
     */
    private void setShareClickListener(final ShareClickCallback callback) {
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(BaseBean baseBean, int position) {
                // The adapter holds only SharePlatform items, so this cast matches the data passed
                // through setSharePlatform.
                SharePlatform platform = (SharePlatform) baseBean;
                callback.onClickShare(platform.getPlatform());
            }

            @Override
            public void click(String operator, int position) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here rather than in the constructor, after the views were
        // already set up.
        setContentView(mRootView);
        // Full screen width with content height; together with bottom gravity, this makes the
        // dialog a sheet along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Set on every show, just before super.show, so the enter and exit animation style applies
        // each time the dialog appears.
        getWindow().setWindowAnimations(R.style.share_pop_anim_style);
        super.show();
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.share_sdk_dialog, null);
        tvShareTip = mRootView.findViewById(R.id.tv_share_tip);
        rvSharePlatform = mRootView.findViewById(R.id.rv_share_platform);
        tvShareCancelBtn = mRootView.findViewById(R.id.tv_share_cancel_btn);

        initAdapter();

        // Starts with a 4-column grid so the RecyclerView has a layout manager before any platform
        // list is set.
        setRecyclerViewLayout(null);

        // Runs the optional caller listener first, then always dismisses the dialog.
        tvShareCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new SharePlatformAdapter(mContext);
        rvSharePlatform.setAdapter(mAdapter);
    }

    /**
     * Takes a raw List because only its size is read; null falls back to 4 columns.
     */
    private void setRecyclerViewLayout(List platformList) {
        GridLayoutManager gridLayoutManager = platformList == null ? new GridLayoutManager(mContext, 4) :  new GridLayoutManager(mContext, platformList.size());
        rvSharePlatform.setLayoutManager(gridLayoutManager);
    }

    public static class SharePlatformAdapter extends BaseRecyclerViewAdapter<SharePlatform> {

        public SharePlatformAdapter(Context context) {
            super(context);
        }

        @Override
        public AbsViewHolder createViewHoler(View view, int viewType) {
            return new AbsViewHolder<SharePlatform>(view) {
                @Override
                public void bindData(final SharePlatform o, final int position, Object... payloads) {
                    setText(R.id.socialize_text_view, o.getPlatformName())
                            .setImageResource(R.id.socialize_image_view, o.getPlatformIcon());
                    // A new click listener is set on every bind so it captures the current item
                    // and position. The adapter's listener is read at tap time, so a listener
                    // added after binding still gets the taps.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SharePlatformAdapter.this.onItemClickListener != null) {
                                SharePlatformAdapter.this.onItemClickListener.click(o, position);
                            }
                        }
                    });
                }
            };
        }

        @Override
        public int getConvertViewRsId(int viewType) {
            return R.layout.share_sdk_pop_view_item;
        }
    }

    /**
     * Each setter applies to the one dialog made in the constructor, and create returns that same
     * instance, so calling create twice yields the same dialog.
     */
    public static class Builder {
        private Activity mActivity;
        private ShareDialog mDialog;

        public Builder(Activity activity) {
            mActivity = activity;
            mDialog = new ShareDialog(mActivity);
        }

        /**
         * 取消按钮响应事件
         */
        public Builder setCancelListener(View.OnClickListener listener) {
            this.mDialog.setCancelListener(listener);
            return this;
        }

        /**
         * 设置提示文字的颜色
         */
        public Builder setTitleTextColor(int color) {
            mDialog.setTitleTextColor(color);
            return this;
        }

        /**
         * 设置提示文字
         */
        public Builder setTitleText(String titleText) {
            mDialog.setTitleText(titleText);
            return this;
        }

        /**
         * 分享到的平台
         */
        public Builder setSharePlatform(List<SharePlatform> platformList) {
            mDialog.setSharePlatform(platformList);
            return this;
        }

        /**
         * 点击分享平台响应事件
         */
        public Builder setShareClickListener(ShareClickCallback listener) {
            mDialog.setShareClickListener(listener);
            return this;
        }

        /**
         * 创建ShareDialog
         */
        public ShareDialog create() {
            return mDialog;
        }
    }
}
