// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
