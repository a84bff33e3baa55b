/*
 * Collects the dialog's texts, colours and listeners through chained setters and builds a Dialog
 * only in show(). show() inflates the tip layout, fills it, wires both buttons through setupButton
 * and sizes the window. The builder keeps its values after show(), so each later show() builds a
 * fresh Dialog from them.
 */
package com.lib.baseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.baseui.R;

/**
 * Confirm dialog: optional title, a message and up to two buttons (a button without text is
 * hidden). The button listeners dismiss the dialog themselves; a button without a listener just
 * dismisses it.
 */
public class CommonTipDialog {

    private final Context mContext;
    private String mTitle;
    private String mMessage;
    private String mLeftText;
    private String mRightText;
    private BaseDialog.OnDialogClickListener mLeftListener;
    private BaseDialog.OnDialogClickListener mRightListener;
    /**
     * 0 means no colour was set, and the button keeps the layout's own text colour.
     */
    private int mLeftColorRes;
    private int mRightColorRes;
    /**
     * Applies both to cancelling with the back key and to touches outside the dialog.
     */
    private boolean mCancelable = true;

    private CommonTipDialog(Context context) {
        mContext = context;
    }

    public static CommonTipDialog create(Context context) {
        return new CommonTipDialog(context);
    }

    public CommonTipDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * The resource overloads read the string through the context given to create(), at the moment
     * of the call.
     */
    public CommonTipDialog setTitle(int titleRes) {
        return setTitle(mContext.getString(titleRes));
    }

    public CommonTipDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CommonTipDialog setMessage(int messageRes) {
        return setMessage(mContext.getString(messageRes));
    }

    public CommonTipDialog setLeftButton(String text, BaseDialog.OnDialogClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
        return this;
    }

    public CommonTipDialog setLeftButton(int textRes, BaseDialog.OnDialogClickListener listener) {
        return setLeftButton(mContext.getString(textRes), listener);
    }

    public CommonTipDialog setRightButton(String text, BaseDialog.OnDialogClickListener listener) {
        mRightText = text;
        mRightListener = listener;
        return this;
    }

    public CommonTipDialog setRightButton(int textRes, BaseDialog.OnDialogClickListener listener) {
        return setRightButton(mContext.getString(textRes), listener);
    }

    public CommonTipDialog setLeftButtonTextColor(int colorRes) {
        mLeftColorRes = colorRes;
        return this;
    }

    public CommonTipDialog setRightButtonTextColor(int colorRes) {
        mRightColorRes = colorRes;
        return this;
    }

    public CommonTipDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public void show(Activity activity) {
        // A null or finishing activity makes this do nothing, with no error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme_NoTitle);
        View root = LayoutInflater.from(activity).inflate(R.layout.base_dialog_common_tip, null);
        TextView title = root.findViewById(R.id.base_tip_title_tv);
        title.setText(mTitle);
        // The title is hidden when null or empty; the message view is always shown.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.base_tip_message_tv)).setText(mMessage);
        setupButton(dialog, (TextView) root.findViewById(R.id.base_tip_left_btn), mLeftText, mLeftColorRes, mLeftListener);
        setupButton(dialog, (TextView) root.findViewById(R.id.base_tip_right_btn), mRightText, mRightColorRes, mRightListener);
        // The divider only separates two visible buttons; for example, text on the left and null
        // on the right hides it.
        boolean both = !TextUtils.isEmpty(mLeftText) && !TextUtils.isEmpty(mRightText);
        root.findViewById(R.id.base_tip_btn_divider).setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.setContentView(root);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        // 80% of the screen width, e.g. a screen 1080 px wide gives 864 px; the height follows the
        // content.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void setupButton(final Dialog dialog, TextView button, String text, int colorRes,
                             final BaseDialog.OnDialogClickListener listener) {
        // A hidden button gets no text, no colour and no listener.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        if (colorRes != 0) {
            // colorRes is a resource id resolved through the creation context, unlike
            // AbsViewHolder.setTextColor, which takes a colour value.
            button.setTextColor(ContextCompat.getColor(mContext, colorRes));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the dialog, the tapped view and its id, so one
                    // listener can serve both buttons.
                    listener.onDialogClick(dialog, v, v.getId());
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
