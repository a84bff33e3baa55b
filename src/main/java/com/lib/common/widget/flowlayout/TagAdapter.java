package com.lib.common.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list of items.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    /** Set by the TagFlowLayout showing this adapter; rebuilds its tags. */
    Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes the selected one. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being the selected one. */
    public void unSelected(int position, View view) {
    }

    /** Rebuilds the tags from the data. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }
}
