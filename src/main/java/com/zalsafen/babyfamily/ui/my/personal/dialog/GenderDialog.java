/*
 * Makes a bottom selection dialog whose choices are the userinfo_gender_dialog_list string array,
 * bound during construction.
 */
package com.zalsafen.babyfamily.ui.my.personal.dialog;

import android.app.Activity;
import android.content.Context;

import com.zalsafen.babyfamily.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GenderDialog extends SelectionDialog {

    public GenderDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * Binding inside the constructor puts the list in place before any caller can run
     * setInitPosition.
     */
    private void init(Context context) {
    	String gender[] = context.getResources().getStringArray(R.array.userinfo_gender_dialog_list);
        bindData(new ArrayList< String >(Arrays.asList(gender)));
    }

    /**
     * Hides SelectionDialog.build, so GenderDialog.build gives a gender dialog typed as
     * SelectionDialog for chaining.
     */
    public static SelectionDialog build(Activity activity) {
        return new GenderDialog(activity);
    }
}
