/*
 * Makes saved image and video files show up in the system gallery, either by broadcasting a
 * media-scan request for one file path or by inserting a row into the MediaStore external images
 * or videos table. Every public entry point calls checkFile first; if the file is missing, it logs
 * under TAG and returns without doing anything. The short overloads pass width and height as 0,
 * and a zero or negative width, height or duration means that column is left out. Callers pass
 * timestamps in milliseconds, and any value of 0 or less is replaced by the current time.
 */
package com.zalsafen.babyfamily.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

/**
 * 系统相册刷新工具类
 * <p>
 * 当我们在系统相册或者Gallery预览时，相机拍摄或者是Save保存到本地的文件没有刷新显示，
 * 这时候需要发送一个广播通知系统媒体进行扫描更新。如果没有更新图片，可能是因为媒体库
 * 这边没有更新数据库导致的。因此需要插入数据
 */
public class AlbumNotifyHelper {
    public static final String TAG = AlbumNotifyHelper.class.getSimpleName();


    /**
     * 刷新sdcard的文件
     *
     * @param context 上下文
     * @param path    文件路径
     */
    public static void notifyScanDcim(Context context, String path) {
        // Only asks the media scanner to scan the file; no MediaStore row is written here.
        scanFile(context, path);
    }

    /**
     * 插入视频的数据
     *
     * @param context    上下文
     * @param path       文件路径
     * @param timeWrap   时间
     * @param duration 视频时长
     */
    public static void insertVideoToMediaStore(Context context, String path, long timeWrap, long duration) {
        // Width and height of 0 make the full overload skip the WIDTH and HEIGHT columns.
        insertVideoToMediaStore(context, path, timeWrap, 0, 0, duration);
    }

    /**
     * 插入图片，必须是file对应的时间戳
     *
     * @param context    上下文
     * @param path       文件路径
     * @param dateModify 拍摄时间，也就是file对应的时间戳
     */
    public static void insertImageToMediaStore(Context context, String path, long dateModify) {
        // Width and height of 0 make the full overload skip the WIDTH and HEIGHT columns.
        insertImageToMediaStore(context, path, dateModify, 0, 0);
    }

    /**
     * @param path 扫描指定文件的路径
     */
    public static void scanFile(Context context, String path) {
        if (!checkFile(path)) return;
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri data = Uri.fromFile(new File(path));
        intent.setData(data);
        context.sendBroadcast(intent);
    }

    /**
     * 插入图片和视频到相册必需的参数
     */
    private static ContentValues initCommonContentValues(String path, long dateModify) {
        // These ImageColumns names come from MediaColumns, so the same keys also suit the video
        // table used by insertVideoToMediaStore.
        ContentValues values = new ContentValues();
        File file = new File(path);
        // DATE_MODIFIED and DATE_ADDED always get the same value. A value of 0 or less becomes the
        // current time. These columns hold seconds, so the millisecond value is divided by 1000.
        long dateWrap = getTimeWrap(dateModify) / 1000;
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateWrap);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateWrap);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // SIZE is the file length in bytes, read when the row is built.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /**
     * 插入图片资源
     *
     * @param context    上下文
     * @param path       插入的文件路径
     * @param dateModify 拍摄时间，也就是file对应的时间戳
     * @param width      图宽
     * @param height     图高
     */
    public static void insertImageToMediaStore(Context context, String path, long dateModify, int width, int height) {
        if (!checkFile(path)) return;
        // DATE_TAKEN stays in milliseconds, while initCommonContentValues stores seconds: passing
        // 5000 gives DATE_TAKEN 5000 but DATE_ADDED and DATE_MODIFIED 5.
        long dateWrap = getTimeWrap(dateModify);
        ContentValues values = initCommonContentValues(path, dateWrap);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateWrap);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // WIDTH and HEIGHT are written only on API levels above JELLY_BEAN, and only when the
        // value is positive.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            if (height > 0) values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, getPhotoMimeType(path));
        // Resolves through the application context before inserting into the external images
        // table.
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 插入视频资源
     *
     * @param context    上下文
     * @param path       插入的文件路径
     * @param dateModify 时间戳
     * @param width      宽
     * @param height     高
     * @param duration 时长
     */
    public static void insertVideoToMediaStore(Context context, String path, long dateModify, int width, int height, long duration) {
        if (!checkFile(path)) return;
        long dateWrap = getTimeWrap(dateModify);
        ContentValues values = initCommonContentValues(path, dateWrap);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateWrap);
        // DURATION is written only when positive, so SaveMediaUtils, which passes 0, leaves it
        // unset.
        if (duration > 0) values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            if (height > 0) values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        }
        // The MIME type comes from the path's ending, not from the file's contents.
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, getVideoMimeType(path));
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 是否系统自带存储卡
     */
    private static boolean isSystemDcim(String path) {
        // Case-insensitive substring match anywhere in the path, so "/sdcard/DCIM/a.jpg" and
        // "/x/Camera2/b.mp4" both return true.
        return path.toLowerCase().contains("dcim")
            || path.toLowerCase().contains("camera");
    }

    /**
     * 获取mimetype
     */
    private static String getPhotoMimeType(String path) {
        // Matches on the lowercased ending without a dot: "A.PNG" gives image/png, and any
        // unmatched ending such as "webp" falls back to image/jpeg.
        path = path.toLowerCase();
        String mimeType = "image/jpeg";
        if (path.endsWith("jpg") || path.endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (path.endsWith("png")) {
            mimeType = "image/png";
        } else if (path.endsWith("gif")) {
            mimeType = "image/gif";
        }
        return mimeType;
    }

    /**
     * 获取mimetype
     */
    private static String getVideoMimeType(String path) {
        // "mp4" and "mpeg4" endings give video/mp4, "3gp" gives video/3gp, and anything else also
        // defaults to video/mp4.
        String mimeType = "video/mp4";
        path = path.toLowerCase();
        if (path.endsWith("mp4") || path.endsWith("mpeg4")) {
            mimeType = "video/mp4";
        } else if (path.endsWith("3gp")) {
            mimeType = "video/3gp";
        }
        return mimeType;
    }

    /**
     * 时间不大于0时使用当前时间
     */
    private static long getTimeWrap(long date) {
        return date <= 0 ? System.currentTimeMillis() : date;
    }

    /**
     * 校验文件
     *
     * @param path 文件路径
     * @return boolean
     */
    private static boolean checkFile(String path) {
        // Only existence is checked, so a directory path also passes.
        File file = new File(path);
        if (!file.exists()) {
            Log.e(TAG, "文件不存在 path = " + path);
            return false;
        }
        return true;
    }
}
