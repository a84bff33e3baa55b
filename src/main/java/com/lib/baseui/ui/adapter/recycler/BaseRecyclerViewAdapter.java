package com.lib.baseui.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lib.baseui.ui.view.ViewHolderWrap;
import com.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter: rows are inflated from getConvertViewRsId(viewType), wrapped by createViewHoler
 * and bound with holder.bindData(item, position, payloads). When an empty view is set it is shown
 * as the only row while the list has no data. Item clicks are dispatched by the holders through
 * onItemClickListener.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsViewHolder> {

    private static final int TYPE_EMPTY = -1000;

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    /** the adapter lays out its own cells (e.g. an "add" cell) and never shows the empty view */
    protected boolean skip;

    private XRecyclerView mRecyclerView;
    private View mEmptyView;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public BaseRecyclerViewAdapter(Context context, boolean skip) {
        mContext = context;
        this.skip = skip;
    }

    public abstract AbsViewHolder createViewHoler(View itemView, int viewType);

    public abstract int getConvertViewRsId(int viewType);

    /**
     * Keeps the given list itself as the data (null: no rows).
     */
    public void setData(List<T> list) {
        mDataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mDataList.add(item);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getDataListSize() {
        return mDataList.size();
    }

    /**
     * Null for positions past the data.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The recycler view is the parent the empty view is laid out for, so set it first.
     */
    public BaseRecyclerViewAdapter setRecyclerView(XRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        return this;
    }

    /**
     * Inflates the empty view; the returned wrap sets its texts and images.
     */
    public ViewHolderWrap setEmptyViewResId(int layoutResId) {
        mEmptyView = LayoutInflater.from(mContext).inflate(layoutResId, mRecyclerView, false);
        notifyDataSetChanged();
        return new ViewHolderWrap(mContext, mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private boolean isShowEmpty() {
        return !skip && mEmptyView != null && mDataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isShowEmpty() ? 1 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return new AbsViewHolder<T>(mEmptyView) {
                @Override
                public void bindData(T item, int position, Object... payloads) {
                }
            };
        }
        View itemView = LayoutInflater.from(mContext).inflate(getConvertViewRsId(viewType), parent, false);
        return createViewHoler(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.bindData(getItem(position), position, payloads.toArray());
    }

    /**
     * Row tap callbacks; the holders call the one that matches the item type.
     */
    public interface OnItemClickListener {
        void click(BaseBean data, int position);

        void click(String data, int position);
    }
}
