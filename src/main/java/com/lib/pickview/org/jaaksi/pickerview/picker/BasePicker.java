package com.lib.pickview.org.jaaksi.pickerview.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.lib.pickview.org.jaaksi.pickerview.widget.PickerView;

/**
 * A dialog of picker columns side by side with 取消 / 确定 buttons.
 */
public abstract class BasePicker {

    /**
     * Called for each column when it is made, to style it.
     */
    public interface Interceptor {
        void intercept(PickerView pickerView);
    }

    protected final Context mContext;
    protected Interceptor mInterceptor;
    private final LinearLayout mContainer;
    private Dialog mDialog;

    protected BasePicker(Context context) {
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Adds a column tagged with tag and lets the interceptor style it.
     */
    protected PickerView addPicker(Object tag) {
        PickerView pickerView = new PickerView(mContext);
        pickerView.setTag(tag);
        mContainer.addView(pickerView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView);
        }
        return pickerView;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext)
                    .setView(mContainer)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onConfirm();
                        }
                    })
                    .create();
        }
        mDialog.show();
    }

    /**
     * 确定 was pressed.
     */
    protected abstract void onConfirm();
}
