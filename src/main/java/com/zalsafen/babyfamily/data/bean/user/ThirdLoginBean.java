package com.zalsafen.babyfamily.data.bean.user;

import com.lib.entity.BaseBean;

/**
 * The result of a third-party login (POST /v1/user/other-login): type "1" when the account still
 * has to be bound to a phone number (other_id names it), else the token.
 */
public class ThirdLoginBean extends BaseBean {
    private String type;
    private String other_id;
    private String token;

    public String getType() {
        return type;
    }

    public String getOther_id() {
        return other_id;
    }

    public String getToken() {
        return token;
    }
}
