// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The stand-in loads no native library, checks no API key and converts no coordinates (see
 * com.baidu.location.BDLocation), so there is nothing to set up here.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
