/*
 * Turns picked LocalMedia items into a sorted list of MediaGroup on a new background thread. The
 * thread reads the "compress_level" preference into the static sLevel, groups pictures and videos
 * by the calendar day of each file's last-modified time, and converts each item with
 * transformToMedia. It then sorts the groups and hands them to the callback on that same thread.
 * transformToMedia reads sLevel, so a direct call uses whatever the last transformToMediaGroup run
 * set, or 0 before any run.
 */
package com.zalsafen.babyfamily.util;

import android.preference.PreferenceManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUtils {
    /**
     * Compression level copied into each MediaBean: 1 for "原图", 0 for "超高清", and -1 for any other
     * setting.
     */
    private static int sLevel;

    public static MediaBean transformToMedia(LocalMedia localMedia) {
        int level = sLevel;
        File file = new File(localMedia.getPath());
        MediaBean bean = new MediaBean();
        // The MD5 is of the path string, not the file contents, so the same path always gives the
        // same value.
        bean.setMd5(EncryptUtils.encryptMD5ToString(localMedia.getPath()));
        bean.setVideo(localMedia.isVideo());
        // lastModified is in milliseconds; dividing by 1000 stores seconds.
        bean.setTime(file.lastModified() / 1000);
        bean.setCompressLevel(level);
        if (localMedia.isVideo()) {
            bean.setLocalVideoPath(localMedia.getPath());
            // Videos get a thumbnail path from VideoUtils, duration divided by 1000, and size in
            // KB: 3,145,728 bytes gives "3072".
            bean.setLocalPicPath(VideoUtils.saveVideoThumbPath(Utils.getApp(), localMedia.getPath()));
            bean.setDuration(String.valueOf(localMedia.getDuration() / 1000));
            bean.setSize(String.valueOf((file.length() / 1024)));
        } else {
            bean.setLocalPicPath(localMedia.getPath());
        }
        try {
            // The suffix keeps the dot, so "/a/b.jpg" gives ".jpg". With no dot, lastIndexOf
            // returns -1, substring throws, and the suffix stays unset.
            String name = localMedia.getPath().substring(localMedia.getPath().lastIndexOf("."), localMedia.getPath().length());
            bean.setSuffix(name);
        } catch (Exception e) {
        }

        return bean;
    }

    public static void transformToMediaGroup(final List<LocalMedia> selectList, final OnTransformCallback callback) {
        // A new Thread is started on every call, so the callback runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                // "超高清", which maps to level 0, is used when the preference has never been set.
                String level = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getString("compress_level", "超高清");
                switch (level) {
                    case "原图":
                        sLevel = 1;
                        break;
                    case "超高清":
                        sLevel = 0;
                        break;
                    default:
                        sLevel = -1;
                        break;
                }
                // Keys are last-modified times formatted as "yyyy年MM月dd日", so files from the same
                // day share a list. HashMap order is unspecified, so only the final sort fixes the
                // order.
                Map<String, List<LocalMedia>> pics = new HashMap<>();
                Map<String, List<LocalMedia>> videos = new HashMap<>();

                for (LocalMedia localMedia : selectList) {
                    File file = new File(localMedia.getPath());
                    String time = SimpleDateFormatUtil.formatDate("yyyy年MM月dd日", new Date(file.lastModified()));
                    if (localMedia.isVideo()) {
                        List<LocalMedia> mediaList = videos.get(time);
                        if (mediaList == null) {
                            mediaList = new ArrayList<>();
                            videos.put(time, mediaList);
                        }
                        mediaList.add(localMedia);
                    } else {
                        List<LocalMedia> medias = pics.get(time);
                        if (medias == null) {
                            medias = new ArrayList<>();
                            pics.put(time, medias);
                        }
                        medias.add(localMedia);
                    }
                }
                ArrayList<MediaGroup> mediaGroups = new ArrayList<>();
                // One group per day holds every picture from that day.
                for (Map.Entry<String, List<LocalMedia>> stringListEntry : pics.entrySet()) {
                    List<MediaBean> mediaBeans = new ArrayList<>();
                    for (LocalMedia localMedia : stringListEntry.getValue()) {
                        MediaBean mediaBean = transformToMedia(localMedia);
                        mediaBeans.add(mediaBean);
                    }
                    MediaGroup group = new MediaGroup();
                    group.setTime(stringListEntry.getKey());
                    // Parsing the day key back gives the start of that day in the default time
                    // zone, which becomes the group's millisecond time.
                    group.setTimeMillis(SimpleDateFormatUtil.parseDate("yyyy年MM月dd日", stringListEntry.getKey()).getTime());
                    group.setVideo(false);
                    group.setMedias(mediaBeans);
                    mediaGroups.add(group);
                }

                for (Map.Entry<String, List<LocalMedia>> stringListEntry : videos.entrySet()) {
                    // Videos are never merged: three videos from one day produce three single-item
                    // groups with the same day key.
                    for (LocalMedia localMedia : stringListEntry.getValue()) {
                        List<MediaBean> mediaBeans = new ArrayList<>();
                        MediaBean mediaBean = transformToMedia(localMedia);
                        mediaBeans.add(mediaBean);
                        MediaGroup group = new MediaGroup();
                        group.setTime(stringListEntry.getKey());
                        group.setTimeMillis(SimpleDateFormatUtil.parseDate("yyyy年MM月dd日", stringListEntry.getKey()).getTime());
                        group.setVideo(true);
                        group.setMedias(mediaBeans);
                        mediaGroups.add(group);
                    }


                }

                // Ordering comes from MediaGroup's natural ordering.
                Collections.sort(mediaGroups);
                // With a null callback the work is done and the result dropped.
                if (null != callback) {
                    callback.onTransformCallback(mediaGroups);
                }
            }

        }.start();
    }

    public interface OnTransformCallback {
        void onTransformCallback(ArrayList<MediaGroup> mediaGroups);
    }
}
