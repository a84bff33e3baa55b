// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
