/*
 * Holds the same storage upload settings as a separate bean: temporary access key id and secret,
 * security token, expiry, bucket, host and a file path, all behind plain accessors.
 */
package com.zalsafen.babyfamily.data.bean;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

public class OssInfoBean extends BaseBean {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String Expiration;
    private String SecurityToken;
    private String bucket;
    private String host;
    private String FilePath;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Strips the first character of a non-empty path on each read, turning "/img/b.png" into
     * "img/b.png"; null and "" are returned as they are. The raw value stays stored, so feeding
     * the result back into setFilePath loses another character on the following read.
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(FilePath) && FilePath.length() >= 1)
            return FilePath.substring(1);
        else
            return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
