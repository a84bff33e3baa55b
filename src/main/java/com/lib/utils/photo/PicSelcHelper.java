/*
 * Builds and shows, right away, a bottom-anchored dialog with four tappable text options inflated
 * from a layout. Chained setters fill in, recolor or hide the options and separators. A tap
 * records the option's index, 0–3, in position and passes it with the dialog to the
 * OnSelectListener, or dismisses the dialog when no listener is set. The DealListener is still
 * unset when the constructor checks it, so a caller that sets one must call show() for it to run.
 */
package com.lib.utils.photo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.utils.R;

/**
 * 图片选择框
 */
public class PicSelcHelper implements View.OnClickListener {

    /**
     * Hook that receives the helper and its dialog each time show() runs.
     */
    public interface DealListener {
        void onDeal(PicSelcHelper helper, Dialog dialog);
    }

    DealListener mDealListener;

    public DealListener getDealListener() {
        return mDealListener;
    }

    public PicSelcHelper setDealListener(DealListener dealListener) {
        mDealListener = dealListener;
        return this;
    }

    /**
     * Receives the tapped index and the dialog; the helper does not dismiss the dialog when this
     * listener is set.
     */
    public interface OnSelectListener {
        public void onSelectWhich(int typeWhich, Dialog dialog);
    }

    public OnSelectListener mOnSelectListener;

    /**
     * Index of the last tapped option. It starts at 3, the fourth option, and a click from any
     * other view keeps the previous value.
     */
    public int position = 3;
    /**
     * Created once in the constructor and reused by show().
     */
    public final Dialog mDialog;

    public TextView mDescFunc1Tv;
    /**
     * Separator views; this class changes them only when a caller passes them to hide(). The
     * fourth option has no separator.
     */
    public View mDescSplitFunc1Lalyout;

    public TextView mDescFunc2Tv;
    public View mDescSplitFunc2Lalyout;

    public TextView mDescFunc3Tv;
    public View mDescSplitFunc3Lalyout;

    public TextView mDescFunc4Tv;

    /**
     * Also makes the option visible again after tryReset has hidden it.
     */
    public PicSelcHelper desc1(String str) {
        if (mDescFunc1Tv != null) {
            mDescFunc1Tv.setText(str);
            mDescFunc1Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PicSelcHelper desc2(String str) {
        if (mDescFunc2Tv != null) {
            mDescFunc2Tv.setText(str);
            mDescFunc2Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * GONE removes the view from the layout, so the remaining options close up.
     */
    public PicSelcHelper hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * color is a color resource id resolved through ContextCompat, not an ARGB value.
     */
    public PicSelcHelper setColor(TextView view, int color) {
        if (view != null) {

            view.setTextColor(ContextCompat.getColor(view.getContext(), color));


        }
        return this;
    }

    public PicSelcHelper desc3(String str) {
        if (mDescFunc3Tv != null) {
            mDescFunc3Tv.setText(str);
            mDescFunc3Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PicSelcHelper desc4(String str) {
        if (mDescFunc4Tv != null) {
            mDescFunc4Tv.setText(str);
            mDescFunc4Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 清空所有选项文字并隐藏空选项
     */
    public PicSelcHelper tryReset() {
        // Clearing comes first, so every check call then sees empty text and hides its option;
        // after tryReset all four options stay hidden until a descN call shows them again.
        try {
            clear(mDescFunc1Tv);
            clear(mDescFunc2Tv);
            clear(mDescFunc3Tv);
            clear(mDescFunc4Tv);

            check(mDescFunc1Tv);
            check(mDescFunc2Tv);
            check(mDescFunc3Tv);
            check(mDescFunc4Tv);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return this;
    }

    /**
     * A missing view raises an exception here, which is printed and ignored.
     */
    public void clear(TextView textView) {
        try {
            textView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 文字为空时隐藏
     */
    public void check(TextView textView) {
        try {
            // Text made only of whitespace counts as empty.
            if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PicSelcHelper create(Activity activity, OnSelectListener listener) {


        return new PicSelcHelper(activity, listener);
    }

    public PicSelcHelper(Activity activity, OnSelectListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_pic_style1_layout,
                null);

        // A minimum far wider than a screen makes the content stretch to the full width the window
        // allows.
        view.setMinimumWidth(10000);
        mOnSelectListener = listener;

        // 创建
        mDialog = new Dialog(activity, R.style.DialogTheme_NoTitle);

        mDescFunc1Tv = view.findViewById(R.id.desc_func1_tv);
        mDescSplitFunc1Lalyout = view.findViewById(R.id.desc_split_func1_lalyout);

        mDescFunc2Tv = view.findViewById(R.id.desc_func2_tv);
        mDescSplitFunc2Lalyout = view.findViewById(R.id.desc_split_func2_lalyout);

        mDescFunc3Tv = view.findViewById(R.id.desc_func3_tv);
        mDescSplitFunc3Lalyout = view.findViewById(R.id.desc_split_func3_lalyout);

        mDescFunc4Tv = view.findViewById(R.id.desc_func4_tv);

        // Edits the window's own attributes to anchor the dialog at the bottom of the screen.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        window.setWindowAnimations(R.style.custom_dialog_bottom_animstyle);
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(true); // 点击Dialog外部可取消
        mDialog.setContentView(view);
        // The dialog is showing before listeners are attached, so later chained desc or hide calls
        // update it while it is visible.
        mDialog.show();

        // findViewById gives null for an id the layout lacks, and that makes these calls throw;
        // the desc setters guard against null instead.
        mDescFunc1Tv.setOnClickListener(this);
        mDescFunc2Tv.setOnClickListener(this);
        mDescFunc3Tv.setOnClickListener(this);
        mDescFunc4Tv.setOnClickListener(this);

        if (mDealListener != null) {
            mDealListener.onDeal(this, mDialog);
        }
    }

    /**
     * Without a DealListener this does nothing, even if the dialog was dismissed; with one, the
     * listener runs first and then a hidden dialog is shown again.
     */
    public PicSelcHelper show() {
        if (mDealListener != null && mDialog != null) {
            mDealListener.onDeal(this, mDialog);

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The views are matched by identity against the four option views.
        if (v == mDescFunc1Tv) {
            position = 0;
        } else if (v == mDescFunc2Tv) {
            position = 1;
        } else if (v == mDescFunc3Tv) {
            position = 2;
        } else if (v == mDescFunc4Tv) {
            position = 3;
        }

        // The listener owns dismissal; the dialog is dismissed here only when no listener exists.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelectWhich(position, mDialog);
        } else {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
