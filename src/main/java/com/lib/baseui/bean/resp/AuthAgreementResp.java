/*
 * Holds seven strings that can only be read through getters. There are no setters and no
 * constructor, so the fields are filled from outside, and any field the data does not supply stays
 * null.
 */
package com.lib.baseui.bean.resp;

import com.lib.entity.BaseBean;

/**
 * Agreement page addresses, answer of GET v1/user/get-url.
 */
public class AuthAgreementResp extends BaseBean {

    private String user_protocol;
    private String privacy_policy;
    private String copyright;
    private String baby_rule;
    private String exchange_rule;
    private String mall_agreement;
    private String feed_back;

    public String getUser_protocol() {
        return user_protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getBaby_rule() {
        return baby_rule;
    }

    public String getExchange_rule() {
        return exchange_rule;
    }

    public String getMall_agreement() {
        return mall_agreement;
    }

    public String getFeed_back() {
        return feed_back;
    }
}
