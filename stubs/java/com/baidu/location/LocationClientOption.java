// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.location;

/**
 * The settings LocationClient reads: mode, GPS use, scan span, auto notify and whether an address
 * is needed. The stand-in gives no location description, direction, POI list or altitude, keeps no
 * cache and runs in the app's process, so the other settings change nothing.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mMode = LocationMode.Hight_Accuracy;
    boolean mOpenGps;
    int mScanSpan;
    boolean mIsNeedAddress;
    boolean mAutoNotify;
    int mNotifyMinTime;
    int mNotifyMinDistance;

    public void setLocationMode(LocationMode mode) {
        mMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /**
     * 0 asks for one fix; more asks for a fix every so many milliseconds.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    /**
     * Fixes are delivered whenever the location changes, regardless of the scan span.
     */
    public void setOpenAutoNotifyMode() {
        setOpenAutoNotifyMode(3000, 0, 1);
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
        mAutoNotify = true;
        mNotifyMinTime = minTimeInterval;
        mNotifyMinDistance = minDistance;
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
    }
}
