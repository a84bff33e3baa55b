/*
 * Mutable holder of one media item, filled through setters while publishing or on the way back
 * from the server. equals and hashCode both use only url and localPicPath, so two beans that
 * differ in other fields still match in lists and sets.
 */
package com.zalsafen.babyfamily.data.bean.baby.album;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

/**
 * One photo or video of a dynamic: the remote url/cover once uploaded, the local paths while
 * publishing. time is in seconds; compressLevel 1 original, 0 HD, -1 other.
 */
public class MediaBean extends BaseBean {
    private String url;
    private String cover;
    private long time;
    private boolean video;
    private String duration;
    /**
     * md5, size and suffix have setters but no getters here.
     */
    private String md5;
    private String size;
    private String suffix;
    private int compressLevel;
    private String localPicPath;
    private String localVideoPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getCompressLevel() {
        return compressLevel;
    }

    public void setCompressLevel(int compressLevel) {
        this.compressLevel = compressLevel;
    }

    public String getLocalPicPath() {
        return localPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    /**
     * The same media after a trip through an Intent: same remote url and same local picture.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaBean)) {
            return false;
        }
        MediaBean other = (MediaBean) obj;
        // TextUtils.equals treats two nulls as equal, so beans with no url and the same local path
        // match.
        return TextUtils.equals(url, other.url) && TextUtils.equals(localPicPath, other.localPicPath);
    }

    @Override
    public int hashCode() {
        // Concatenation turns null into "null", so equal beans always give the same string and
        // hash; different pairs such as "ab"+"c" and "a"+"bc" may collide, which only costs lookup
        // speed.
        return (url + localPicPath).hashCode();
    }
}
