/*
 * Read-only holder of one album entry; fields are read through getters, and is_video becomes a
 * boolean.
 */
package com.zalsafen.babyfamily.data.bean.baby.album;

import com.lib.entity.BaseBean;

/**
 * One album of the cloud-album overview (GET /v1/album/lists).
 */
public class BabyAlbumBean extends BaseBean {
    private String title;
    private String sub_title;
    private String tag;
    private String cover;
    private String remark;
    private String time;
    private int is_video;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTag() {
        return tag;
    }

    public String getCover() {
        return cover;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    /**
     * Only 1 counts as a video; 0 or any other value gives false.
     */
    public boolean isVideo() {
        return is_video == 1;
    }
}
