// Stand-in for PictureSelector's LocalMedia (this app's fork; not served by any registry here): only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One picked or scanned image/video. A group item (PuttingPicActivity) carries its members in
 * the classify list. Lists sort newest first by createDate.
 */
public class LocalMedia implements Serializable, Comparable<LocalMedia> {
    private String path;
    private String compressPath;
    private String firstFramPath;
    private String pictureType;
    private long duration;
    private long createDate;
    private int mimeType;
    private boolean video;
    private boolean checked;
    public boolean isHead;
    private ArrayList<LocalMedia> classify;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The path to use for a trimmed video: read back through getPath().
     */
    public LocalMedia setFinalPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Set by the picker when it compressed or cropped the image; null otherwise.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getFirstFramPath() {
        return firstFramPath;
    }

    public LocalMedia setFirstFramPath(String firstFramPath) {
        this.firstFramPath = firstFramPath;
        return this;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /**
     * Milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public LocalMedia setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * PictureMimeType.ofImage() / ofVideo() / ofAudio().
     */
    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public List<LocalMedia> getClassify() {
        return classify;
    }

    public void setClassify(ArrayList<LocalMedia> classify) {
        this.classify = classify;
    }

    /**
     * Replaces the members with a copy of the given list, so the caller may clear its list after.
     */
    public void resetClassify(List<LocalMedia> medias) {
        classify = new ArrayList<>(medias);
    }

    public void adds(LocalMedia media) {
        if (classify == null) {
            classify = new ArrayList<>();
        }
        classify.add(media);
    }

    public int getCount() {
        return classify == null ? 0 : classify.size();
    }

    @Override
    public int compareTo(LocalMedia other) {
        return Long.compare(other.createDate, createDate);
    }
}
