/*
 * Keeps one static list of every image and video on the device, filled on the first
 * getAllImageAndVideo call and reloaded whenever registerObserver's album listener reports a
 * change. Callers receive that shared list itself, so a later refresh clears and refills what they
 * already hold.
 */
package com.zalsafen.babyfamily.util.image;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.common.log.LogUtils;
import com.lib.utils.osimage.OSImageUtils;
import com.lib.utils.osimage.PhotoAlbumContentObserver;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageUtils {


	private static List<LocalMedia> sAllDataList = new ArrayList<>();

	private static Handler sHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	
	};
	
	/**
	 * 获取所有图片和视频
	 */
	public static synchronized List<LocalMedia> getAllImageAndVideo(final Context context) {
		// An empty list means a fresh query, so with no media or no permission every call queries
		// again.
		if (sAllDataList.size() == 0) {
			refreshDataList(context);
		}
		return sAllDataList;
	}

	public static void registerObserver(final Context context) {
		PhotoAlbumContentObserver.listenPhotoAlbumDB(context, sHandler, new PhotoAlbumContentObserver.OnChangeListener() {

			@Override
			public void onChange() {
				LogUtils.e("=============>图库发生变化，重新拉取列表");
				refreshDataList(context);
			}
		});
	}
	
	/**
	 * 重新刷新图片和视频列表
	 */
	private static void refreshDataList(Context context) {
		synchronized (sAllDataList) {
			boolean lacksStoragePerm = !PermissionUtils.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
			// Without the storage permission, the cache is left as it was and a toast is shown.
			if (lacksStoragePerm) {
				ToastUtils.show("没有读取SD卡权限");
				return;
			}
			
			sAllDataList.clear();
			List<LocalMedia> imageList = OSImageUtils.getImageList(context);
			sAllDataList.addAll(imageList);

			List<LocalMedia> videoList = OSImageUtils.getVideoList(context);
			sAllDataList.addAll(videoList);

			// Images come first, then videos, and the merged list is then ordered by LocalMedia's
			// own comparison.
			Collections.sort(sAllDataList);// 排序
		}
	}
}
