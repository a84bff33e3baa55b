/*
 * Shows a bottom, full-width dialog with a wheel of strings and reports the chosen row when the
 * right button is tapped. The wheel's selection listener keeps mCurrentPosition and mCurrentData
 * in step, the right button passes both to the OnItemClickListener and then dismisses, and the
 * left button only dismisses. Setters return this for chaining. Call bindData before
 * setInitPosition, because resetCurrentInfo only takes an index inside the bound list.
 */
package com.zalsafen.babyfamily.ui.my.personal.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonListDialog;
import com.zalsafen.babyfamily.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SelectionDialog {

    private TextView mCloseTV;
    private TextView mTitleTv;
    private TextView mRightBtn;
    private LoopView mListView;

    private BaseDialog mDialog;
    /**
     * bindData replaces the contents of this list rather than the reference, so the wheel is
     * always handed this same list object.
     */
    private List< String > mDataList = new ArrayList<>();

    /**
     * These are the values passed to the listener if the user never scrolls: "" and 0 until data
     * is bound, then the item at the kept position.
     */
    private String mCurrentData = "";
    private int mCurrentPosition = 0;

    private CommonListDialog.OnItemClickListener mOnItemClickListener;

    protected SelectionDialog(Activity activity) {
        mDialog = BaseDialog
                .createDialog(activity, R.layout.dialog_selection)
                .setBottom(true)
                .setFillHorizontal(true);

        mCloseTV = (TextView) mDialog.getRootView().findViewById(R.id.dialog_left_btn);
        mTitleTv = (TextView) mDialog.getRootView().findViewById(R.id.dialog_title_tv);
        mRightBtn = (TextView) mDialog.getRootView().findViewById(R.id.dialog_right_btn);
        mListView = mDialog.getRootView().findViewById(R.id.dialog_list_view);

        mListView.setNotLoop();
        initListener();
    }

    private void initListener() {
        mCloseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and without one the right button only closes the
                // dialog.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mCurrentPosition, mCurrentData);
                }
                mDialog.dismiss();
            }
        });
        mListView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The position is taken as given, while the text is read only for an index inside
                // mDataList, so an out-of-range index keeps the earlier text.
                mCurrentPosition = index;
                if(index < mDataList.size()) {
                    mCurrentData = mDataList.get(index);
                }
            }
        });
    }

    /**
     * Both values change together only when index is below the list size, so index 3 on a two-item
     * list keeps the old pair.
     */
    private void resetCurrentInfo(int index) {
        if(index < mDataList.size()) {
            mCurrentData = mDataList.get(index);
            mCurrentPosition = index;
        }
    }

    public SelectionDialog setOnItemClickListener(CommonListDialog.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public SelectionDialog bindData(List<String> list) {
        if(list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            mListView.setItems(mDataList);
            // Re-reads the text at the kept position from the new list, so with position 1 and new
            // items A, B, C the text becomes B.
            resetCurrentInfo(mCurrentPosition);
        }
        return this;
    }

    public SelectionDialog setInitPosition(int index) {
        // A negative index is ignored, and the wheel and the current values stay as they were.
        if(index >= 0) {
            mListView.setInitPosition(index);
            resetCurrentInfo(index);
        }
        return this;
    }

    public SelectionDialog setRightBtn(String text) {
        mRightBtn.setText(text);
        return this;
    }

    public SelectionDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public SelectionDialog show(Activity activity) {
        mDialog.show(activity);
        return this;
    }

    public static SelectionDialog build(Activity activity) {
        return new SelectionDialog(activity);
    }

}
