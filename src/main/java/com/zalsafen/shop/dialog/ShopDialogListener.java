/*
 * Callback for the tapped option's index, 0 or 1, with its dialog.
 */
package com.zalsafen.shop.dialog;

import android.app.Dialog;

public interface ShopDialogListener {

    void click(int position, Dialog mDialog);

}
