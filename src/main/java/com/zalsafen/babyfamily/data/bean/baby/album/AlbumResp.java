/*
 * Extends the generic list response for album beans with a second, separate list named top, stored
 * alongside the inherited list.
 */
package com.zalsafen.babyfamily.data.bean.baby.album;

import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;

import java.util.List;

public class AlbumResp extends ApiListResp<BabyAlbumBean> {

    private List<BabyAlbumBean> top;

    public List<BabyAlbumBean> getTop() {
        return top;
    }

    public void setTop(List<BabyAlbumBean> top) {
        this.top = top;
    }
}
