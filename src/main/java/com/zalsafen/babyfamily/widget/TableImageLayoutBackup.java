/*
 * Lays out images in prebuilt ImageView rows from the inflated layout, with one container per
 * count (1, 2, 3, 4, 6 and 9), loading each URL through GlideUtils. bindData waits for the view's
 * width if needed; bindDataInternal hides every container and picks one by list size and max, then
 * a single-row or multi-row binder sizes the cells and binds each image through bindItemView.
 * Images bound this time are gathered in mImageViews, which every tap hands to the listener.
 */
package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TableImageLayoutBackup extends BaseLinearLayout{

    /**
     * Images bound in the latest bind, in list order; rebuilt on each bind and passed to the click
     * listener as its last argument.
     */
    private List<ImageView> mImageViews;

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String url, Object objs);
    }

    public TableImageLayoutBackup(Context context) {
        super(context);
    }

    public TableImageLayoutBackup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TableImageLayoutBackup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gap between cells in pixels, e.g. 15 px at density 3; field initializers run after the super
     * constructor, so getContext() is already set.
     */
    private int     mSpace       = (int) DeviceUtils.dip2px(getContext(), 5);
    /**
     * Last positive width of this view; 0 means no layout pass has supplied one yet.
     */
    private int     mWidth       = 0;
    /**
     * One params object that the bindImage methods resize and bindItemView copies per image.
     */
    private LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private List<String> mDataList    = new ArrayList<>();

    private LinearLayout mImage1Ll;
    private LinearLayout mImage2Ll;
    private LinearLayout mImage3Ll;
    private LinearLayout mImage4Ll;
    private LinearLayout mImage6Ll;
    private LinearLayout mImage9Ll;
    @Override
    public int getContentViewRsId() {
        return R.layout.view_image_layout;
    }

    @Override
    public void init() {
        mImageViews = new ArrayList<>();
    }

    @Override
    public void initView() {
        mImage1Ll = findViewById(R.id.view_image_1_ll);
        mImage2Ll = findViewById(R.id.view_image_2_ll);
        mImage3Ll = findViewById(R.id.view_image_3_ll);
        mImage4Ll = findViewById(R.id.view_image_4_ll);
        mImage6Ll = findViewById(R.id.view_image_6_ll);
        mImage9Ll = findViewById(R.id.view_image_9_ll);
    }

    @Override
    public void initListener() {


    }

    @Override
    public void setViewsValue() {

    }

    /**
     * mDataList records the newest list so a deferred bind can tell whether a later call replaced
     * it.
     */
    public void bindData(final List<String> dataList) {
        mDataList = dataList;
        if (dataList == null || dataList.size() == 0) {
            hide();
            return ;
        }

        // Width is unknown until the first layout pass
        if (mWidth == 0) {
            // Runs after pending layout; if bindData was called again meanwhile, mDataList points
            // at the newer list and this older bind is dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mDataList != dataList) {
                        return;
                    }
                    bindDataInternal(getWidth(), dataList);
                }
            });
        } else {
            bindDataInternal(getWidth(), dataList);
        }
    }

    /**
     * Only a positive width is cached, so binds stay deferred until one has seen a laid-out view.
     */
    private void bindDataInternal(int width, List<String> dataList) {
        if (width > 0) {
            mWidth = width;
        }

        hide();

        if (dataList.size() == 1) {
            bindImage1(dataList);
        } else if (dataList.size() == 2) {
            bindImage2(dataList);
        } else if (dataList.size() == 3) {
            bindImage3(dataList);
        } else if (dataList.size() == 4) {
            bindImage4(dataList);
        } else if (dataList.size() > 4 && max == 6) {
            System.out.println("666666666666666666666666");
            bindImage6(dataList);
        } else {
            bindImage9(dataList);
        }
    }

    public void hide() {
        mImage1Ll.setVisibility(GONE);
        mImage2Ll.setVisibility(GONE);
        mImage3Ll.setVisibility(GONE);
        mImage4Ll.setVisibility(GONE);
        mImage6Ll.setVisibility(GONE);
        mImage9Ll.setVisibility(GONE);

    }

    private void bindImage1(List<String> list) {
        bindDataByLayoutSingle(mImage1Ll, list);
    }

    private void bindImage2(List<String> list) {
        // Two cells share the width minus one gap: with mWidth 1000 and mSpace 15, each is (1000 -
        // 15) / 2 = 492 px square.
        int width = (mWidth  - mSpace)/2;
        mImageParams.height = width;
        mImageParams.width = width;

        bindDataByLayoutSingle(mImage2Ll, list);
    }

    private void bindImage3(List<String> list) {
        // Three cells share the width minus two gaps: (1000 - 30) / 3 = 323 px, and 3 × 323 + 2 ×
        // 15 = 999 px fits.
        int width = (mWidth  - 2 * mSpace)/3;
        mImageParams.height = width;
        mImageParams.width = width;

        bindDataByLayoutSingle(mImage3Ll, list);

    }

    private void bindImage4(List<String> list) {
        int width = (mWidth  - mSpace)/2;
        mImageParams.height = width;
        mImageParams.width = width;

        bindDataByLayoutDouble(mImage4Ll, list);
    }
    private void bindImage6(List<String> list) {
        int width = (mWidth  - 2 * mSpace)/3;
        mImageParams.height = width;
        mImageParams.width = width;

        bindDataByLayoutDouble(mImage6Ll, list);
    }

    private void bindImage9(List<String> list) {
        int width = (mWidth  - 2 * mSpace)/3;
        mImageParams.height = width;
        mImageParams.width = width;

        bindDataByLayoutDouble(mImage9Ll, list);
    }

    /**
     * Binds one row whose children are ImageViews; children past the list end become GONE. A
     * container with a single child passes null params, so that image keeps its layout's own size.
     */
    private void bindDataByLayoutSingle(LinearLayout layoutView, List<String> list) {
        mImageViews.clear();
        layoutView.setVisibility(VISIBLE);
        for (int i = 0; i < layoutView.getChildCount(); i++) {
            if (i >= list.size()) {
                layoutView.getChildAt(i).setVisibility(GONE);
            } else {
                ImageView imageView = (ImageView) layoutView.getChildAt(i);

                bindItemView(imageView, i, list.get(i), layoutView.getChildCount() == 1 ? null : mImageParams);
                mImageViews.add(imageView);
            }

        }
    }

    /**
     * Image count beyond which a "+ n" badge appears; a value of 6 also selects the six-cell
     * container.
     */
    public int max            = 9;

    public int getMax() {
        return max;
    }

    public TableImageLayoutBackup setMax(int mMax) {
        this.max = mMax;
        return this;
    }

    /**
     * Each child of the container is a row, and every row is assumed to hold the same number of
     * cells, so row r starts at cells-per-row × r. E.g. five images in the nine-cell container:
     * row 0 shows 0 to 2, row 1 shows 3 and 4 with its third cell invisible, and row 2 starts at 6
     * and is hidden.
     */
    private void bindDataByLayoutDouble(LinearLayout layoutView, List<String> list) {
        mImageViews.clear();
        layoutView.setVisibility(VISIBLE);
        for (int rowIndex = 0; rowIndex < layoutView.getChildCount(); rowIndex++) {
            ViewGroup plusViewGroup = (ViewGroup) layoutView.getChildAt(rowIndex);

            int palsIndex = plusViewGroup.getChildCount() * rowIndex;

            if (palsIndex >= list.size()) {
                plusViewGroup.setVisibility(GONE);
            } else {
                plusViewGroup.setVisibility(VISIBLE);
                TextView    mNumTv = null;

                for (int childIndex = 0; childIndex < plusViewGroup.getChildCount(); childIndex++) {
                    int index = plusViewGroup.getChildCount() * rowIndex + childIndex;

                    View mChildView = plusViewGroup.getChildAt(childIndex);
                    ImageView mImageView = null;
                    if (mChildView instanceof ImageView) {
                        mImageView = (ImageView) plusViewGroup.getChildAt(childIndex);
                    } else if (mChildView instanceof RelativeLayout) {
                        // A RelativeLayout cell wraps the image (child 0) and the count text
                        // (child 1); the cell itself takes the shared size with a left gap, while
                        // its inner image keeps its own params because bindItemView changes only
                        // LinearLayout params.
                        mImageParams.leftMargin = mSpace;
                        mChildView.setLayoutParams(mImageParams);
                        mImageView = (ImageView) ((RelativeLayout) plusViewGroup.getChildAt(childIndex)).getChildAt(0);

                        // 显示 + n的view
                        mNumTv = (TextView) ((RelativeLayout)plusViewGroup.getChildAt(childIndex)).getChildAt(1);
                        mNumTv.setVisibility(INVISIBLE);
                    }
                    if (index < list.size()) {

                        // An item counts as first, and gets no left margin, when its index is a
                        // multiple of the number of cells per row.
                        bindItemView(mImageView, index, list.get(index), mImageParams, (index % plusViewGroup.getChildCount() == 0));
                        mImageViews.add(mImageView);
                    } else if (mImageView != null) {
                        // INVISIBLE rather than GONE keeps the empty cell's space so the row stays
                        // aligned.
                        mImageView.setVisibility(INVISIBLE);
                    }
                }

                // 显示 + n的view
                if (list.size() > max && mNumTv != null) {
                    mNumTv.setVisibility(VISIBLE);
                    mNumTv.setText("+ "+(list.size() - max));
                }
            }
        }
    }

    /**
     * Used for single-row binding, where only position 0 counts as first and gets no left margin.
     */
    private void bindItemView(ImageView imageView, final int position, final String  url, LinearLayout.LayoutParams params) {
        bindItemView(imageView, position, url, params, position == 0);
    }

    /**
     * Null images are skipped. With params, the left margin is 0 for the first item and mSpace
     * otherwise, and a copy is applied so later edits to the shared params do not reach this view.
     */
    private void bindItemView(ImageView imageView, final int position, final String  url, LinearLayout.LayoutParams params, boolean isFirst) {
        if (imageView == null) {
            return;
        }

        if (params != null) {
            if (isFirst) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = mSpace;
            }

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp instanceof  LinearLayout.LayoutParams) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(params));
            }  else if (lp instanceof RelativeLayout.LayoutParams) {
            }
        }

        // An empty or null URL leaves the cell invisible and skips loading and click wiring.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(INVISIBLE);
            return;
        } else {
            imageView.setVisibility(VISIBLE);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        GlideUtils.loadImage(getContext(), url, imageView);

        // Each listener captures its own position and URL, while mImageViews is read when tapped,
        // so it holds the latest bind's images.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, url, mImageViews);
                }
            }
        });
    }

}
