// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A place detail answer; the stand-in never makes a detail search, so none is delivered.
 */
public class PoiDetailSearchResult {
    private final List<PoiInfo> mDetails = new ArrayList<>();

    public List<PoiInfo> getPoiDetailInfoList() {
        return mDetails;
    }
}
