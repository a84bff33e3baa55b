// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Location from the framework's LocationManager: start() delivers the newest last known location of
 * the providers the option allows, and asks for updates when there is none or the option wants
 * more than one fix. The city comes from the framework's Geocoder where one is present. Listeners
 * are called on the main thread.
 */
public class LocationClient {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOption.mScanSpan == 0 && !mOption.mAutoNotify) {
                stop();
            }
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * The caller holds the location permission before it starts the client.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        List<String> providers = new ArrayList<>();
        if (mOption.mMode == LocationClientOption.LocationMode.Device_Sensors
                || (mOption.mMode == LocationClientOption.LocationMode.Hight_Accuracy && mOption.mOpenGps)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mOption.mMode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        Location last = null;
        for (int i = providers.size() - 1; i >= 0; i--) {
            if (!mLocationManager.isProviderEnabled(providers.get(i))) {
                providers.remove(i);
                continue;
            }
            Location location = mLocationManager.getLastKnownLocation(providers.get(i));
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            deliver(last);
        }
        if (last == null || mOption.mScanSpan > 0 || mOption.mAutoNotify) {
            long minTime = mOption.mAutoNotify ? mOption.mNotifyMinTime : mOption.mScanSpan;
            float minDistance = mOption.mAutoNotify ? mOption.mNotifyMinDistance : 0;
            for (String provider : providers) {
                mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mUpdates,
                        Looper.getMainLooper());
            }
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(mUpdates);
    }

    /**
     * Looks the city up off the main thread (the Geocoder may go to the network), then hands the
     * fix to the listeners registered at that time.
     */
    private void deliver(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = null;
                if (mOption.mIsNeedAddress && Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            city = found.get(0).getLocality();
                        }
                    } catch (IOException e) {
                        // No address service answered: the fix comes without a city.
                    }
                }
                final BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), city);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                            listener.onReceiveLocation(fix);
                        }
                    }
                });
            }
        }).start();
    }
}
