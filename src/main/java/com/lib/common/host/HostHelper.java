/*
 * Exposes the IHostInfo calls through one process-wide instance that forwards each call to a
 * delegate supplied by init. Before init, or after init(null), the getters return null, isDebug
 * returns false and the void methods do nothing, so callers must handle null results. Calling init
 * again replaces the delegate for all later calls.
 */
package com.lib.common.host;

import android.content.Context;

import com.lib.common.interfaces.IHostInfo;

public class HostHelper implements IHostInfo {

    /**
     * The delegate set by init; every method checks it for null before forwarding.
     */
    private IHostInfo mIHostInfo = null;

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private HostHelper() {
    }

    public static final HostHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(IHostInfo hostInfo) {
        mIHostInfo = hostInfo;
    }

    @Override
    public Context getAppContext() {
        if (null == mIHostInfo) {
            return null;
        }
        return mIHostInfo.getAppContext();
    }

    @Override
    public boolean isDebug() {
        if (null == mIHostInfo) {
            return false;
        }
        return mIHostInfo.isDebug();
    }

    @Override
    public String getHost() {
        if (null != mIHostInfo) {
            return mIHostInfo.getHost();
        }
        return null;
    }

    @Override
    public String getToken() {
        if (null != mIHostInfo) {
            return mIHostInfo.getToken();
        }
        return null;
    }

    @Override
    public String getLatitude() {
        if (null != mIHostInfo) {
            return mIHostInfo.getLatitude();
        }
        return null;
    }

    @Override
    public String getLongitude() {
        if (null != mIHostInfo) {
            return mIHostInfo.getLongitude();
        }
        return null;
    }

    @Override
    public String getCityCode() {
        if (null != mIHostInfo) {
            return mIHostInfo.getCityCode();
        }
        return null;
    }

    @Override
    public String getChannel() {
        if (null != mIHostInfo) {
            return mIHostInfo.getChannel();
        }
        return null;
    }

    @Override
    public void setSingleLogin() {
        if (null != mIHostInfo) {
            mIHostInfo.setSingleLogin();
        }
    }

    @Override
    public void reportOnLine() {
        if (null != mIHostInfo) {
            mIHostInfo.reportOnLine();
        }
    }

    @Override
    public void startMainActivity() {
        if (null != mIHostInfo) {
            mIHostInfo.startMainActivity();
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs class
     * initialisation once, so INSTANCE is created lazily and only one exists.
     */
    private static class SingletonHolder {
        private static final HostHelper INSTANCE = new HostHelper();
    }

}
