/*
 * Holds account binding info: the phone string plus flag strings for password and third-party
 * logins, which the getters turn into booleans.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

public class AccountInfoResp extends BaseBean
{
    private String phone;
    private String is_password;
    private String is_qq;
    public String is_wechat;
    public String is_Weibo;

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public boolean getIs_password()
    {
        // True only for the exact string "1"; null, empty, "0" or any other value reads as false,
        // while the setters keep the raw string. The other flag getters below use the same rule.
        return ! TextUtils.isEmpty(is_password) && is_password.equals("1");
    }

    public void setIs_password(String is_password)
    {
        this.is_password = is_password;
    }

    public boolean getIs_qq()
    {
        return ! TextUtils.isEmpty(is_qq) && is_qq.equals("1");
    }

    public void setIs_qq(String is_qq)
    {
        this.is_qq = is_qq;
    }

    public boolean getIs_wechat()
    {
        return ! TextUtils.isEmpty(is_wechat) && is_wechat.equals("1");
    }

    public void setIs_wechat(String is_wechat)
    {
        this.is_wechat = is_wechat;
    }

    public boolean getIs_Weibo()
    {
        return ! TextUtils.isEmpty(is_Weibo) && is_Weibo.equals("1");
    }

    public void setIs_Weibo(String is_Weibo)
    {
        this.is_Weibo = is_Weibo;
    }
}
