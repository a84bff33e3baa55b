package com.lib.utils.res;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application's resources for code without a Context. init runs in BabyApplication.
 */
public class ResHelper {

    private Resources mResources;

    private ResHelper() {
    }

    private static class HOLDER {
        static final ResHelper instance = new ResHelper();
    }

    public static ResHelper getInstance() {
        return HOLDER.instance;
    }

    public void init(Context context) {
        mResources = context.getApplicationContext().getResources();
    }
}
