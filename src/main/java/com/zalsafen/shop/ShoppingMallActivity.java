/*
 * Displays the mall's goods as a two-column grid with an inflated header, through a recycler base
 * activity whose presenter is ShoppingMallPresenter. setViewsValue runs the setup in order: it
 * adds the header, builds the navigation bar with its title and a right "more" button, sets the
 * grid layout manager, attaches the adapter and starts the first data load. The more button opens
 * a full-width bottom dialog. The dialog can open the exchange record screen, open the exchange
 * rule page at the URL from the Intent, or just close.
 */
package com.zalsafen.shop;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.shop.adapter.ShoppingMallAdapter;
import com.zalsafen.shop.contract.ShoppingMallContract;
import com.zalsafen.shop.presenter.ShoppingMallPresenter;

@Presenter(ShoppingMallPresenter.class)
public class ShoppingMallActivity extends BaseRecyclerViewActivity<ShoppingMallContract.IPresenter> implements ShoppingMallContract.IView {

    /**
     * Rule page URL from the "key_string" extra. When it is null or empty, the rule option only
     * closes the dialog.
     */
    private String exchangeRuleUrl;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    public void init() {
        exchangeRuleUrl = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {

    }

    private void initHeadView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The header is inflated without a parent and then handed to the recycler's own header
        // support.
        View introView = inflater.inflate(R.layout.head_shopping_mall, null);
        getRecyclerView().addHeaderView(introView);
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is created once and kept in mAdapter, so every later call returns the same
        // instance.
        if (mAdapter == null) {
            mAdapter = new ShoppingMallAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public void setViewsValue() {
        initHeadView();
        // The chain sets the title from a string resource, then gives the right button its icon
        // and a click handler that opens the dialog.
        setupNavigationView(true).initBaseNavigation(this, getString(R.string.shop_baby_coins_shopping_mall0)).setImageResource(R.id.navigation_right_btn, R.drawable.more).setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // The grid layout manager and the adapter are set before initData, so the first load has a
        // list to fill.
        initGridRecyclerView();
        setupAdapter();
        initData(true);
    }

    private void showDialog() {
        View inflate = View.inflate(mContext, R.layout.dialog_shopping_mall, null);
        final Dialog dialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity together with MATCH_PARENT width below makes the dialog a full-width
        // sheet along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度填充屏幕
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.pic_gallery_dialog_animstyle);
        // Tapping outside the dialog closes it, just like the cancel option.
        dialog.setCanceledOnTouchOutside(true);// 设置点击外部区域可关闭对话框
        dialog.show();
        // These views come from dialog_shopping_mall, which is the dialog's content set above.
        TextView dialog_tv_record = dialog.findViewById(R.id.dialog_tv_record);
        TextView dialog_tv_rule = dialog.findViewById(R.id.dialog_tv_rule);
        TextView dialog_tv_cancel = dialog.findViewById(R.id.dialog_tv_cancel);
        dialog_tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the launch, so it is not still open on return.
                dialog.cancel();
                ActivityUtils.launchActivity(mContext, ExchangeRecordAcitivity.class);
            }
        });

        dialog_tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // A missing URL opens nothing, and the click only closes the dialog.
                if (!TextUtils.isEmpty(exchangeRuleUrl)) {
                    HtmlAct.show(mContext, "", exchangeRuleUrl);
                }
            }
        });

        dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    private void initGridRecyclerView() {
        // Span count 2 puts two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

}
