package com.lib.http.base;

import com.lib.common.host.HostHelper;
import com.lib.http.mgr.OkHttpClientMgr;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Url;

/**
 * Builds the Retrofit service T over the shared OkHttp client. The base URL is the one given, or
 * else HostHelper's host, read again on each use so a changed host takes effect.
 */
public abstract class BaseRemoteLoader<T> {
    private final Class<T> mServiceClass;
    private final String mBaseUrl;
    private T mServiceApi;
    private String mServiceUrl;

    protected BaseRemoteLoader(Class<T> serviceClass) {
        this(serviceClass, null);
    }

    protected BaseRemoteLoader(Class<T> serviceClass, String baseUrl) {
        mServiceClass = serviceClass;
        mBaseUrl = baseUrl;
    }

    /**
     * key selects one of the host's servers; the host names a single one, so every key uses it.
     */
    protected BaseRemoteLoader(Class<T> serviceClass, int key) {
        this(serviceClass, null);
    }

    /**
     * The service. Its calls take paths with or without a leading '/', both relative to the base
     * URL, and drop null parameter values.
     */
    @SuppressWarnings("unchecked")
    public synchronized T getServiceApi() {
        String url = mBaseUrl != null ? mBaseUrl : HostHelper.getInstance().getHost();
        if (!url.endsWith("/")) {
            url += "/";
        }
        if (mServiceApi == null || !url.equals(mServiceUrl)) {
            final T api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(OkHttpClientMgr.getIns().getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(mServiceClass);
            mServiceApi = (T) Proxy.newProxyInstance(mServiceClass.getClassLoader(),
                    new Class[]{mServiceClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            normalise(method, args);
                            try {
                                return method.invoke(api, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
            mServiceUrl = url;
        }
        return mServiceApi;
    }

    private static void normalise(Method method, Object[] args) {
        if (args == null) {
            return;
        }
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Map) {
                Map<Object, Object> params = new HashMap<>((Map<?, ?>) args[i]);
                params.values().removeAll(Collections.singleton(null));
                args[i] = params;
            } else if (args[i] instanceof String) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Url) {
                        String path = (String) args[i];
                        while (path.startsWith("/")) {
                            path = path.substring(1);
                        }
                        args[i] = path;
                    }
                }
            }
        }
    }
}
