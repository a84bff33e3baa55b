/*
 * Builds one OkHttpClient on the first getClient call and returns that same instance afterwards.
 * Its interceptor reads the host values when each request is sent, so a new token or location
 * applies to the next request without rebuilding the client.
 */
package com.lib.http.mgr;

import android.text.TextUtils;

import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app's API calls. Every request carries the host's values as
 * headers: token (the session token), channel, latitude, longitude, city_code; empty ones are
 * left out.
 */
public class OkHttpClientMgr {
    private static final OkHttpClientMgr INSTANCE = new OkHttpClientMgr();
    private OkHttpClient mClient;

    public static OkHttpClientMgr getIns() {
        return INSTANCE;
    }

    /**
     * synchronized so that concurrent first calls build only one client.
     */
    public synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Read per request rather than at build time, so values changed after
                            // startup are picked up.
                            HostHelper host = HostHelper.getInstance();
                            Request.Builder builder = chain.request().newBuilder();
                            // Request.Builder.header replaces a header of the same name that the
                            // request already carries.
                            header(builder, "token", host.getToken());
                            header(builder, "channel", host.getChannel());
                            header(builder, "latitude", host.getLatitude());
                            header(builder, "longitude", host.getLongitude());
                            header(builder, "city_code", host.getCityCode());
                            Request request = builder.build();
                            // Logged after the headers are added, but only the method and URL, not
                            // the header values.
                            LogUtils.d("OkHttpClientMgr", request.method() + " " + request.url());
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return mClient;
    }

    private static void header(Request.Builder builder, String name, String value) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither is sent.
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
