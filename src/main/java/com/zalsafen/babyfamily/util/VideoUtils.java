package com.zalsafen.babyfamily.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Video helpers.
 */
public class VideoUtils {

    /**
     * Saves the first frame of a local video as a JPEG in the app's cache and returns its path;
     * null when no frame can be read.
     */
    public static String saveVideoThumbPath(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            retriever.release();
            if (frame == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "thumb_" + videoPath.hashCode() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            return null;
        }
    }
}
