/*
 * Shows one coin mall product and lets the user share it or start an order. init reads the id,
 * setViewsValue asks ProductDetailPresenter for the detail, and getProductDetailCallback fills the
 * views and keeps the response in detailResp. Every later step reads and writes that one object:
 * the spec dialog stores the quantity on it, choose adds the chosen spec and the total, and the
 * same object goes to the order screen. Share and buy taps do nothing until the response has
 * arrived.
 */
package com.zalsafen.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.arith.ArithUtil;
import com.lib.utils.view.ViewSetDataUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zalsafen.babyfamily.ui.share.ShareDialogUtils;
import com.zalsafen.babyfamily.ui.share.callback.ShareClickCallback;
import com.zalsafen.babyfamily.util.FormatUtils;
import com.zalsafen.babyfamily.widget.VerticalImageLayout;
import com.zalsafen.shop.adapter.ProductDetailDialogAdapter;
import com.zalsafen.shop.bean.resp.ProductAttribute;
import com.zalsafen.shop.bean.resp.ProductDetailResp;
import com.zalsafen.shop.bean.resp.ShopShareResp;
import com.zalsafen.shop.contract.IProductDetailContract;
import com.zalsafen.shop.presenter.ProductDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the coin mall ("key_string" = good_id): pictures, price in coins, description.
 * 立即兑换 opens the spec and quantity dialog (ProductDetailDialogAdapter), whose confirm leads to
 * OrderConfirmActivity with the product ("key_bean") carrying the chosen spec, quantity and total.
 */
@Presenter(ProductDetailPresenter.class)
public class ProductDetailActivity extends BaseActivity<IProductDetailContract.IPresenter> implements IProductDetailContract.IView {

    private ImageView iv_cover;
    private TextView tv_name, tv_price, tv_old_price, tv_share, tv_buy;
    private VerticalImageLayout vil_desc;
    /**
     * Product id from the intent extra; when it is null or empty no detail is requested.
     */
    private String goodId;
    /**
     * Null until the detail arrives, and from then on the product state that the dialog and choose
     * change.
     */
    private ProductDetailResp detailResp;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void init() {
        goodId = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        iv_cover = findViewById(R.id.iv_product_cover);
        tv_name = findViewById(R.id.tv_product_name);
        tv_price = findViewById(R.id.tv_product_price);
        tv_old_price = findViewById(R.id.tv_product_old_price);
        // OR keeps the paint flags already set and adds strike-through, so the old price shows
        // crossed out.
        tv_old_price.setPaintFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vil_desc = findViewById(R.id.vil_product_desc);
        tv_share = findViewById(R.id.tv_product_share);
        tv_buy = findViewById(R.id.tv_product_buy);
    }

    @Override
    public void initListener() {
        tv_share.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "商品详情");
        // With no id nothing is loaded, detailResp stays null and both buttons stay inert.
        if (!TextUtils.isEmpty(goodId)) {
            getPresenter().getProductDetail(goodId);
        }
    }

    @Override
    public void onClickDispatch(View v) {
        // Both the share request and showSpecsDialog depend on the loaded product, so taps before
        // the detail arrives are dropped.
        if (detailResp == null) {
            return;
        }
        if (v == tv_share) {
            // Each tap fetches the share data again; the share sheet opens in
            // getShareDataCallback.
            getPresenter().getShareData(goodId);
        } else if (v == tv_buy) {
            showSpecsDialog();
        }
    }

    @Override
    public void getProductDetailCallback(ProductDetailResp resp) {
        // A null body leaves the views and detailResp unchanged.
        if (resp == null) {
            return;
        }
        detailResp = resp;
        List<String> pictures = resp.getPicture();
        // The first picture serves as the cover; with a null or empty picture list the cover field
        // is used instead.
        ViewSetDataUtil.setImageViewData(iv_cover, pictures != null && !pictures.isEmpty() ? pictures.get(0) : resp.getCover());
        ViewSetDataUtil.setTextViewData(tv_name, resp.getGood_name());
        ViewSetDataUtil.setTextViewData(tv_price, resp.getPrice() + "宝宝币");
        ViewSetDataUtil.setTextViewData(tv_old_price, "¥" + resp.getOld_price());
        // The description layout is bound only when a description exists.
        if (resp.getDesc() != null) {
            vil_desc.bindData(resp.getDesc());
        }
    }

    @Override
    public void getShareDataCallback(ShopShareResp resp) {
        if (resp == null) {
            return;
        }
        UMWeb web = new UMWeb(resp.getShare_url(), resp.getTitle(), resp.getContent(), new UMImage(mContext, resp.getPicture()));
        // The action is built once per response; only its platform changes when the user picks one
        // in the sheet.
        final ShareAction shareAction = new ShareAction(this).withText(resp.getContent()).withMedia(web);
        new ShareDialogUtils(this, ShareDialogUtils.DEFAULT_SHARE_PLATFORMS)
                .setTitleText("分享到")
                .setShareClickCallback(new ShareClickCallback() {
                    @Override
                    public void onClickShare(SHARE_MEDIA share_media) {
                        shareAction.setPlatform(share_media);
                        ShareOrAuthManager.getInstance().share(ProductDetailActivity.this, shareAction);
                    }
                })
                .showShare();
    }

    /**
     * Created on the first buy tap and reused, so the same dialog and adapter serve every later
     * tap.
     */
    private Dialog specsDialog;
    private ProductDetailDialogAdapter specsAdapter;
    private TextView tvSpecsNum;

    /**
     * The spec dialog, made once: the rows of spec tags of ProductDetailDialogAdapter (which also
     * writes the chosen spec and count above them) and the quantity; confirm goes on to the order.
     */
    private void showSpecsDialog() {
        if (specsDialog == null) {
            specsDialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
            specsDialog.setContentView(R.layout.dialog_product_specs);
            specsDialog.getWindow().setGravity(Gravity.BOTTOM);
            specsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            tvSpecsNum = specsDialog.findViewById(R.id.tv_specs_num);
            specsAdapter = new ProductDetailDialogAdapter(mContext, (TextView) specsDialog.findViewById(R.id.tv_specs_selected));
            // A missing spec list becomes an empty one, so the adapter always receives a list.
            specsAdapter.setSpecs(detailResp.getSpecs_list() == null ? new ArrayList<ProductAttribute>() : detailResp.getSpecs_list());
            RecyclerView rvSpecs = specsDialog.findViewById(R.id.rv_specs);
            rvSpecs.setLayoutManager(new LinearLayoutManager(mContext));
            rvSpecs.setAdapter(specsAdapter);
            View.OnClickListener numListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus and plus share this listener, and the view id picks a step of +1 or
                    // -1.
                    int num = detailResp.getGoods_num() + (v.getId() == R.id.tv_specs_plus ? 1 : -1);
                    // Math.max keeps the count at least 1: at a count of 1, minus gives 0 and the
                    // stored count stays 1.
                    detailResp.setGoods_num(Math.max(1, num));
                    // The adapter is given the new count and redrawn, since it writes the chosen
                    // spec and count into the summary line.
                    specsAdapter.setProductCount(detailResp.getGoods_num());
                    specsAdapter.notifyDataSetChanged();
                    tvSpecsNum.setText(String.valueOf(detailResp.getGoods_num()));
                }
            };
            specsDialog.findViewById(R.id.tv_specs_minus).setOnClickListener(numListener);
            specsDialog.findViewById(R.id.tv_specs_plus).setOnClickListener(numListener);
            specsDialog.findViewById(R.id.tv_specs_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specsDialog.dismiss();
                    // choose must run before the product is put in the intent, so the order screen
                    // receives the chosen spec and total.
                    choose(specsAdapter.getAttrIds());
                    Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                    intent.putExtra("key_bean", detailResp);
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
        }
        // Runs on every show, because the count lives on detailResp and may have changed since the
        // dialog was last open.
        tvSpecsNum.setText(String.valueOf(detailResp.getGoods_num()));
        specsDialog.show();
    }

    /**
     * Stores the chosen spec (by its id) and the total, price times quantity, on the product.
     */
    private void choose(List<String> specIds) {
        List<ProductAttribute> specs = detailResp.getSpecs_list() == null ? new ArrayList<ProductAttribute>() : detailResp.getSpecs_list();
        for (int i = 0; i < specs.size(); i++) {
            // Every spec whose id is among the selected ids is written in turn, so with several
            // matches the last one in list order wins; with no match the earlier choice stays.
            if (specIds.contains(specs.get(i).getSpecs_id())) {
                detailResp.setChildPos(i);
                detailResp.setCurrentSpecId(specs.get(i).getSpecs_id());
                detailResp.setCurrentSpecName(specs.get(i).getSpecs_name());
            }
        }
        // The total uses the current count; FormatUtils turns the price string into a number
        // before the multiplication.
        double total = ArithUtil.mul(FormatUtils.formatDecimalDouble(detailResp.getPrice()), detailResp.getGoods_num());
        detailResp.setTotal_price(ArithUtil.getFromatNumber(total));
    }
}
