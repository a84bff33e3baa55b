/*
 * Describes one picture for the preview library: its image URL and the on-screen bounds of its
 * thumbnail, and it can be written to and rebuilt from a Parcel.
 */
package com.zalsafen.babyfamily.data.bean.baby.album;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.lib.entity.BaseBean;
import com.previewlibrary.enitity.IThumbViewInfo;

public class PicRectInfo extends BaseBean implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public PicRectInfo() {}

    public PicRectInfo(String url) {
        this.url = url;
    }

    /**
     * Bounds are null until this is called.
     */
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    @Nullable
    public String getVideoUrl() {
        // Always null, so no entry offers a video address.
        return null;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url then bounds; the Parcel constructor must read them in this same order.
        dest.writeString(this.url);
        dest.writeParcelable(this.bounds, flags);
    }

    protected PicRectInfo(Parcel in) {
        this.url = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Required by Parcelable to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PicRectInfo> CREATOR = new Parcelable.Creator<PicRectInfo>() {
        @Override
        public PicRectInfo createFromParcel(Parcel source) {
            return new PicRectInfo(source);
        }

        @Override
        public PicRectInfo[] newArray(int size) {
            return new PicRectInfo[size];
        }
    };
}
