package com.lib.baseui.dialog;

import android.view.View;

/**
 * Holds the listener type of the list pickers (the app's selection dialogs).
 */
public class CommonListDialog {

    public interface OnItemClickListener {
        /** position and text of the picked row */
        void onItemClick(View v, int position, String desc);
    }
}
