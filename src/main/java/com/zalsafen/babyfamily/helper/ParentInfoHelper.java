/*
 * Opens ParentInfoActivity for a given QytBean by passing the bean to
 * ActivityUtils.launchActivity; it keeps no state.
 */
package com.zalsafen.babyfamily.helper;

import android.content.Context;

import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.QytBean;
import com.zalsafen.babyfamily.ui.baby.growth.activity.ParentInfoActivity;

public class ParentInfoHelper {

    public static void parentInfoJumps(Context context, QytBean qytBean){
        ActivityUtils.launchActivity(context, ParentInfoActivity.class, qytBean);
    }

}
