/*
 * Each method starts a request and reports only through the callback. Bean forms take the path and
 * parameters from BaseReq, the others take them directly.
 */
package com.lib.http.common.api;

import com.lib.http.bean.BaseReq;
import com.lib.http.callback.HttpCallback;

import java.util.Map;

/**
 * Requests by path and parameters, or by request bean.
 */
public interface ICommonSource {

    void postWithForm(BaseReq req, HttpCallback callBack);

    void post(BaseReq req, HttpCallback callBack);

    void post(String urlPath, Map<String, Object> params, HttpCallback callBack);

    void get(String urlPath, Map<String, Object> params, HttpCallback callBack);

    void post(BaseReq req, HttpCallback callBack, boolean isEncrypt);

    void get(BaseReq req, HttpCallback callBack);

    void getString(String urlPath, Map<String, Object> params, HttpCallback callBack);
}
