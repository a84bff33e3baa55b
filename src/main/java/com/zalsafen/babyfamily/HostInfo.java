/*
 * Supplies app-level values to the shared library through IHostInfo: the application context,
 * login token, location and channel. It also supplies the API host, taken from the "api.host"
 * system property when set, else the build constant. It handles forced logout and routing to login
 * or main depending on login state.
 */
package com.zalsafen.babyfamily;

import android.content.Context;
import android.text.TextUtils;

import com.lib.common.interfaces.IHostInfo;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.report.ReportModel;
import com.zalsafen.babyfamily.ui.login.main.LoginActivity;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.CheckUtils;
import com.zalsafen.babyfamily.util.LocationManager;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class HostInfo implements IHostInfo {

    private Context context;
    private String channel;

    public HostInfo(Context context) {
        this.context = context;
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public String getToken() {
        return UserInfoManager.getToken();
    }

    @Override
    public String getCityCode() {
        return "";
    }

    @Override
    public String getLatitude() {
        return LocationManager.getLatitude();
    }

    @Override
    public String getLongitude() {
        return LocationManager.getLongitude();
    }

    @Override
    public String getChannel() {
        // The channel is cached after the first non-empty lookup; an empty result is looked up
        // again on the next call.
        if (TextUtils.isEmpty(channel)) {
            channel = Utils.getChannel(context);
        }
        return channel;
    }

    /**
     * Launches login first, then clears the token, user and baby info, and posts event code 114 so
     * listeners can react.
     */
    @Override
    public void setSingleLogin() {
        ActivityUtils.launchActivity(getAppContext(), LoginActivity.class);
        UserInfoManager.cleanToken();
        UserInfoManager.cleanUserInfo();
        BabyInfoManager.cleanBabyInfo();
        EventBus.getDefault().post(new EventBusUtils.Events<>(114));
    }

    @Override
    public void reportOnLine() {
        ReportModel.reportOnline(1);
    }

    /**
     * Logged-out users go to login. Logged-in users go to main, and event code 121 is posted
     * afterwards.
     */
    @Override
    public void startMainActivity() {
        if (!CheckUtils.hasLogin()) {
            ActivityUtils.launchActivity(getAppContext(), LoginActivity.class);
        } else {
            ActivityUtils.launchActivity(getAppContext(), MainActivity.class);
            EventBus.getDefault().post(new EventBusUtils.Events<>(121));
        }
    }

    @Override
    public String getHost() {
        // the setting "api.host" points the app at another server (a test's stand-in)
        return System.getProperty("api.host", BuildConfig.API_HOST_URL);
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
