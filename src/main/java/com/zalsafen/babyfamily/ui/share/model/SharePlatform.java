/*
 * Holds one grid entry: the SHARE_MEDIA reported on tap, its drawable icon and its label. It
 * extends BaseBean so the shared adapter can hold it and hand it back on clicks.
 */
package com.zalsafen.babyfamily.ui.share.model;

import com.lib.entity.BaseBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatform extends BaseBean {

    private SHARE_MEDIA platform;
    /**
     * Drawable resource id, passed to setImageResource when bound.
     */
    private int platformIcon;
    private String platformName;

    public SharePlatform(SHARE_MEDIA platform, int platformIcon, String platformName) {
        this.platform = platform;
        this.platformIcon = platformIcon;
        this.platformName = platformName;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }

    public String getPlatformName() {
        return platformName;
    }

}
