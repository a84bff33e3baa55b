/*
 * Makes each request's URL path exactly what its subclass returns from postfix.
 */
package com.zalsafen.shop.bean.request;

import com.lib.http.bean.BaseReq;

public abstract class CommonRequest extends BaseReq {
    @Override
    public String getUrlPath() {
        return postfix();
    }

    public abstract String postfix();
}
