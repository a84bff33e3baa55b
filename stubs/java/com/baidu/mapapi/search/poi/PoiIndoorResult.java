// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An indoor search answer; the stand-in never makes an indoor search, so none is delivered.
 */
public class PoiIndoorResult {
    private final List<PoiInfo> mPois = new ArrayList<>();

    public List<PoiInfo> getmArrayPoiInfo() {
        return mPois;
    }
}
