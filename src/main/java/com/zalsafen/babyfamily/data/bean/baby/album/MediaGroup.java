/*
 * Holds the media picked for one publish group, either a single video or the pictures of one day.
 * It keeps a display time and a millisecond time that, within this class, is read only for
 * ordering.
 */
package com.zalsafen.babyfamily.data.bean.baby.album;

import java.util.List;

/**
 * Picked media grouped for publishing: all pictures of one day, or one video. Sorted by day.
 */
public class MediaGroup implements Comparable<MediaGroup> {
    private String time;
    private long timeMillis;
    private boolean video;
    private List<MediaBean> medias;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    @Override
    public int compareTo(MediaGroup o) {
        // Orders groups by timeMillis in ascending order, so a group at 1000 sorts before one at
        // 2000. Long.compare avoids the overflow that subtracting and casting to int could cause.
        // A group whose timeMillis was never set keeps 0 and sorts ahead of any positive time.
        return Long.compare(timeMillis, o.timeMillis);
    }
}
