package com.zalsafen.babyfamily.data.bean.user;

import com.lib.entity.BaseBean;

/**
 * The result of logging in or registering.
 */
public class LoginBean extends BaseBean {
    private String token;

    public String getToken() {
        return token;
    }
}
