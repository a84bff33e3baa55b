/*
 * Carries the settings for an object storage upload: the bucket, temporary credentials with their
 * expiry, a file path and a host, each set and read through plain accessors.
 */
package com.zalsafen.babyfamily.data.bean;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

public class OSSConfig extends BaseBean {

    private String bucket;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;
    private String FilePath;
    private String host;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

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

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    /**
     * Returns the stored path without its first character, whatever that character is, so
     * "/album/a.jpg" gives "album/a.jpg" and "x" gives ""; a null or empty path comes back
     * unchanged. Passing the result back into setFilePath would strip one more character on the
     * next read.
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
