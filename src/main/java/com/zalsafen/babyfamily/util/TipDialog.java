/*
 * Builds a two-button delete prompt. The left button only closes it, and the right one closes it
 * and then calls the given listener with the same dialog, view and code.
 */
package com.zalsafen.babyfamily.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;

/**
 * Ready-made confirmation dialogs.
 */
public class TipDialog {

    /**
     * Asks before deleting; onConfirm hears only the confirm button.
     */
    public static void showDelConfirm(Activity activity, final BaseDialog.OnDialogClickListener onConfirm) {
        CommonTipDialog.create(activity)
                .setMessage("确定删除吗？")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int code) {
                        // Cancel ends here without telling the caller.
                        dialog.dismiss();
                    }
                })
                .setRightButton("删除", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view, int code) {
                        // Dismissed before the callback, so the listener receives a dialog that is
                        // already closing and need not dismiss it.
                        dialog.dismiss();
                        onConfirm.onDialogClick(dialog, view, code);
                    }
                })
                .show(activity);
    }
}
