/*
 * A single loader per process, created on the first getInstance call.
 */
package com.lib.http.load;

import com.lib.http.common.BaseCommonRemoteLoader;

/**
 * The app's loader for the API host (HostHelper.getHost()).
 */
public class HttpLoader extends BaseCommonRemoteLoader {
    private static volatile HttpLoader sInstance;

    private HttpLoader() {
    }

    public static HttpLoader getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance, and the
        // inner check stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (HttpLoader.class) {
                if (sInstance == null) {
                    sInstance = new HttpLoader();
                }
            }
        }
        return sInstance;
    }
}
