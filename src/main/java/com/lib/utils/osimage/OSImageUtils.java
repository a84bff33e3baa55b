/*
 * Reads MediaStore rows into LocalMedia items for the picture library. Both public lists go
 * through one query that differs only by content URI and by whether the duration column is
 * fetched. Rows of size 0 are left out by the selection, and each cursor row becomes one item in
 * the order the query returns.
 */
package com.lib.utils.osimage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images and videos from MediaStore, newest first. createDate is when the item was
 * taken (when it was added if unknown), in milliseconds.
 */
public class OSImageUtils {

    public static List<LocalMedia> getImageList(Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
    }

    public static List<LocalMedia> getVideoList(Context context) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
    }

    private static List<LocalMedia> query(Context context, Uri uri, boolean video) {
        List<LocalMedia> list = new ArrayList<>();
        // Columns are read by index below, so their order matters: 0 path, 1 MIME string, 2 date
        // added, 3 date taken, and 4 duration for videos only.
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATE_TAKEN};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // ContentResolver.query can return null, for example when the provider is unavailable; the
        // caller then gets an empty list.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                LocalMedia media = new LocalMedia();
                media.setPath(cursor.getString(0));
                // The raw MIME string such as image/jpeg goes to setPictureType, while setMimeType
                // below gets the library's type code for image or video.
                media.setPictureType(cursor.getString(1));
                long taken = cursor.getLong(3);
                // DATE_TAKEN is in milliseconds but DATE_ADDED is in seconds; with taken 0 and
                // added 1000, createDate becomes 1,000,000 ms.
                media.setCreateDate(taken > 0 ? taken : cursor.getLong(2) * 1000);
                media.setVideo(video);
                media.setMimeType(video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage());
                if (video) {
                    media.setDuration(cursor.getLong(4));
                }
                list.add(media);
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
