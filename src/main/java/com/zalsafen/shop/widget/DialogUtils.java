/*
 * Builds the shop screens' call-or-cancel prompt on CommonTipDialog, leaving the confirm action to
 * the caller.
 */
package com.zalsafen.shop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;

/**
 * Dialogs of the shop screens.
 */
public class DialogUtils {

    /**
     * Asks whether to call customer service; on confirm callback receives the dialog (objects[0]),
     * which it dismisses itself.
     */
    public static void showConslutDiglog(Context context, String tipText, final CommonCallBackI callback) {
        // show takes an Activity, so context must be one; any other Context fails the cast with a
        // ClassCastException.
        CommonTipDialog.create(context)
                .setMessage(tipText)
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int code) {
                        // Cancel only closes the dialog and never reaches the callback.
                        dialog.dismiss();
                    }
                })
                .setRightButton("呼叫", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int code) {
                        // The dialog is not closed here; the callback receives it and decides when
                        // to dismiss it.
                        callback.doCallback(dialog);
                    }
                })
                .show((Activity) context);
    }
}
