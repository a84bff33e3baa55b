/*
 * Implements the screen messages on a context given once. Toasts go through the application
 * context, while the tip and loading dialogs are shown on that context and skipped while it is a
 * finishing or destroyed activity. The tip dialog is replaced on each call and the loading dialog
 * is built once and reused, so repeated shows never stack dialogs. onTipDestroy dismisses both and
 * forgets them.
 */
package com.lib.baseui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.baseui.R;
import com.lib.baseui.ui.view.ITipBaseUI;

/**
 * The default tips of a screen: toasts, a tip dialog with one button and a single loading
 * dialog that show/hide toggle.
 */
public class DefaultTipUI implements ITipBaseUI {

    private final Context mContext;
    private Dialog mLoadingDialog;
    private Dialog mTipDialog;

    public DefaultTipUI(Context context) {
        mContext = context;
    }

    /**
     * True when the context is an activity that is finishing or destroyed.
     */
    public static boolean isDestroy(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // isDestroyed is only asked on Android 4.2 and later; before that only isFinishing counts.
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    @Override
    public void showToast(String message, boolean isLong) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(mContext.getApplicationContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTipDialog(String title, String content, final TipCallback tipCallback) {
        if (isDestroy(mContext)) {
            return;
        }
        // The previous tip dialog is dismissed first, so only one is on screen.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        mTipDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback runs.
                        dialog.dismiss();
                        if (tipCallback != null) {
                            tipCallback.onConfirm();
                        }
                    }
                })
                .show();
    }

    @Override
    public void showLoadingDialog() {
        if (isDestroy(mContext)) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
            mLoadingDialog.setContentView(R.layout.base_dialog_loading);
            // Touches outside do not close it; setCancelable is left as it is, so the back key can
            // still cancel it.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Nothing is dismissed once the activity is finishing or destroyed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isDestroy(mContext)) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onTipDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        // Nulling both makes the next show build fresh dialogs.
        mLoadingDialog = null;
        mTipDialog = null;
    }
}
