package com.lib.baseui.ui.view;

/**
 * Messages a screen shows to the user: toasts, a tip dialog and a loading dialog.
 */
public interface ITipBaseUI {

    void showToast(String message, boolean isLong);

    void showTipDialog(String title, String content, TipCallback tipCallback);

    void showLoadingDialog();

    void hideLoadingDialog();

    void onTipDestroy();

    interface TipCallback {
        /** the tip dialog's button was pressed */
        void onConfirm();
    }
}
