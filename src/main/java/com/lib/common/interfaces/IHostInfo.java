package com.lib.common.interfaces;

import android.content.Context;

/**
 * What the library code needs from the hosting app: its context, the API host, the session token
 * and request context values, and the navigation it owns.
 */
public interface IHostInfo {

    Context getAppContext();

    boolean isDebug();

    String getHost();

    String getToken();

    String getLatitude();

    String getLongitude();

    String getCityCode();

    String getChannel();

    /**
     * Forced logout after the server rejected the session token.
     */
    void setSingleLogin();

    void reportOnLine();

    void startMainActivity();
}
