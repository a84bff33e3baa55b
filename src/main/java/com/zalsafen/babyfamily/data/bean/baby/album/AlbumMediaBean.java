package com.zalsafen.babyfamily.data.bean.baby.album;

import com.lib.entity.BaseBean;

/**
 * One photo or video of a cloud-album detail list (GET /v1/album/detail). visit_url is the
 * playable address of a video, cover its picture (or the photo itself).
 */
public class AlbumMediaBean extends BaseBean {
    private int id;
    private String dynamic_id;
    private String cover;
    private String duration;
    private String visit_url;
    private String title;
    private int is_myself;
    private int is_video;

    public int getId() {
        return id;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public String getVisit_url() {
        return visit_url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelf() {
        return is_myself == 1;
    }

    public boolean isVideo() {
        return is_video == 1;
    }
}
