// Stand-in for PictureSelector's PictureMimeType (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PictureMimeType {
    private static final List<String> VIDEO_EXTS =
            Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "mpeg", "mpg", "m4v", "ts");

    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * "video/mp4", "image/jpeg", ... from the file name's extension.
     */
    public static String fileToType(File file) {
        String path = file.getName();
        return VIDEO_EXTS.contains(extension(path)) ? createVideoType(path) : createImageType(path);
    }

    public static String createImageType(String path) {
        String ext = extension(path);
        return "image/" + (ext.isEmpty() || ext.equals("jpg") ? "jpeg" : ext);
    }

    public static String createVideoType(String path) {
        String ext = extension(path);
        return "video/" + (ext.isEmpty() ? "mp4" : ext);
    }

    /**
     * The video's length in milliseconds; 0 when it cannot be read.
     */
    public static int getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || path.lastIndexOf('/') > dot ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
