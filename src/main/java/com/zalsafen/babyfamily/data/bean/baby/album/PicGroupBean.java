/*
 * Wraps album media as a sectioned list entry: one constructor makes a header row with its text,
 * the other holds a media item that getMedia reads from the inherited field.
 */
package com.zalsafen.babyfamily.data.bean.baby.album;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PicGroupBean extends SectionEntity<AlbumMediaBean> {

    private String title;

    public PicGroupBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PicGroupBean(AlbumMediaBean album) {
        super(album);
    }
    public AlbumMediaBean getMedia() {
        return t;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
