// Stand-in for PictureSelector's PictureBaseActivity (not served by any registry here): only the members this app calls.
package com.luck.picture.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * Base of the picker screens: holds the current pick's options; subclasses build their views in
 * initView().
 */
public abstract class PictureBaseActivity extends FragmentActivity {
    protected PictureSelectionConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
    }

    public abstract void initView();
}
