/*
 * Shows a list of image URLs in one RecyclerView, switching between a single-image list and two-
 * or three-column grids by image count. bindData picks the layout manager, adapter and spacing
 * decoration, clears both adapters and hands the list to the attached one. Taps from either
 * adapter reach this view's OnItemClickListener along with the tapped item's view. The adapters
 * made in init must exist before initView and initListener use them.
 */
package com.zalsafen.babyfamily.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.main.adapter.ZoneMultPicAdapter;
import com.zalsafen.babyfamily.ui.main.adapter.ZoneSinglePicAdapter;
import com.zalsafen.babyfamily.widget.divider.GridItemDecoration;

import java.util.List;

public class TableImageLayout extends BaseLinearLayout {
    private ZoneSinglePicAdapter mSinglePicAdapter;
    private ZoneMultPicAdapter mMultPicAdapter;
    private RecyclerView mImageLayoutRv;
    private LinearLayoutManager mSingleLayoutManager;
    private GridLayoutManager mDoubleLayoutManager;
    private GridLayoutManager mThreeLayoutManager;
    private GridItemDecoration mGridItemDecoration;
    public TableImageLayout(Context context) {
        super(context);
        initLayoutManager();
    }

    public TableImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public TableImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }

    /**
     * The three layout managers and the 4 dp spacing decoration are built once, so every rebind
     * swaps between the same instances.
     */
    private void initLayoutManager() {
        mSingleLayoutManager = new LinearLayoutManager(getContext());
        mDoubleLayoutManager = new GridLayoutManager(getContext(), 2);
        mThreeLayoutManager = new GridLayoutManager(getContext(), 3);
        mGridItemDecoration = new GridItemDecoration.Builder(getContext())
                .setColor(Color.TRANSPARENT)
                .setHorizontalSpan(R.dimen.dp_4)
                .setVerticalSpan(R.dimen.dp_4)
                .setShowLastLine(false)
                .build();
    }

    @Override
    public void init() {
        mMultPicAdapter = new ZoneMultPicAdapter(getContext());
        mSinglePicAdapter = new ZoneSinglePicAdapter(getContext());
    }

    @Override
    public void initView() {
        // Relies on init having already created mSinglePicAdapter.
        mImageLayoutRv = findViewById(R.id.image_layout_rv);
        mSinglePicAdapter.setRecyclerView(mImageLayoutRv);
    }

    @Override
    public void initListener() {
        mSinglePicAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(String data, int pos) {
                if (mOnItemClickListener != null) {
                    // The tapped view is looked up through whichever layout manager is attached;
                    // findViewByPosition returns null when that position has no laid-out view. The
                    // last argument from this class is always an empty string.
                    mOnItemClickListener.onItemClick(mImageLayoutRv.getLayoutManager().findViewByPosition(pos), pos, data, "");
                }
            }

            @Override
            public void click(BaseBean bean, int pos) {
            }
        });

        mMultPicAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void click(String data, int pos) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mImageLayoutRv.getLayoutManager().findViewByPosition(pos), pos, data, "");
                }
            }

            @Override
            public void click(BaseBean bean, int pos) {
            }
        });
    }
    /**
     * A null or empty list hides the list and empties both adapters instead of binding.
     */
    public void bindData(List<String> list) {

        if (list == null || list.size() == 0) {
            hide();
        } else {
            mImageLayoutRv.setVisibility(VISIBLE);
            resetLayoutManager(list);
            // Both adapters are cleared so the one not attached this time keeps no items from an
            // earlier bind.
            mSinglePicAdapter.clearData();
            mMultPicAdapter.clearData();
            if (list.size() == 1) {
                mSinglePicAdapter.setData(list);
            } else {
                mMultPicAdapter.setData(list);
            }
        }
    }

    /**
     * Removing decoration 0 before re-adding it keeps the shared decoration from stacking up on
     * each rebind.
     */
    private void resetLayoutManager(List<String> list) {
        if (mImageLayoutRv.getItemDecorationCount() > 0) {
            mImageLayoutRv.removeItemDecorationAt(0);
        }

        // Sizes 2 and 4 use two columns (a 2 × 2 grid for four); any other size above one, such as
        // 3, 5 or 9, uses three columns, e.g. five images give a row of three and a row of two.
        switch (list.size()) {
            case 1:
                mImageLayoutRv.setLayoutManager(mSingleLayoutManager);
                mImageLayoutRv.setAdapter(mSinglePicAdapter);
                break;
            case 2:
            case 4:
                mImageLayoutRv.setLayoutManager(mDoubleLayoutManager);
                mImageLayoutRv.addItemDecoration(mGridItemDecoration, 0);
                mImageLayoutRv.setAdapter(mMultPicAdapter);
                break;
            default:
                mImageLayoutRv.setLayoutManager(mThreeLayoutManager);
                mImageLayoutRv.addItemDecoration(mGridItemDecoration, 0);
                mImageLayoutRv.setAdapter(mMultPicAdapter);
                break;
        }

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.view_image_layout_copy;
    }

    @Override
    public void setViewsValue() {

    }

    /**
     * May run before the adapters exist, so each one is null-checked.
     */
    public void hide() {
        mImageLayoutRv.setVisibility(GONE);
        if (mSinglePicAdapter != null) {
            mSinglePicAdapter.clearData();
        }

        if (mMultPicAdapter != null) {
            mMultPicAdapter.clearData();
        }
    }



    private  TableImageLayout.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String url, Object objs);
    }

    /**
     * Only the multi-image adapter takes the limit; single-image binds ignore it.
     */
    public void setMax(int i) {
        if (mMultPicAdapter != null) {
            mMultPicAdapter.setMax(i);
        }
    }
}
