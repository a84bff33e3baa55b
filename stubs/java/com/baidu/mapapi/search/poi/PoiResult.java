// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a search found. No map search service is rebuilt, so the list stays empty.
 */
public class PoiResult {
    private final List<PoiInfo> mPois = new ArrayList<>();

    public List<PoiInfo> getAllPoi() {
        return mPois;
    }
}
