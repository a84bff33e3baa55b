/*
 * Launches the PictureSelector picker with preset options, and every chain ends in
 * forResult(PictureConfig.CHOOSE_REQUEST), so picked media come back to the caller's
 * onActivityResult under that one request code whichever entry point was used. Most overloads only
 * fill in defaults and funnel into the three-argument or nine-argument open, while openCamera and
 * openGalleryAll build their own chains. All three gallery chains share a three-column grid, a
 * .png suffix for photos taken, half-size Glide thumbnails and a draggable crop frame.
 */
package com.zalsafen.babyfamily.util.gallery;

import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class GalleryHelper {

	public static void open(FragmentActivity context, int mediaType){
		// Crop defaults to on here.
		open(context, mediaType, true);
	}

	public static void open(FragmentActivity context, int mediaType,boolean isCrop){
		// Selection mode follows the media type: video allows multiple picks up to 99, and
		// anything else is a single pick; cropping, when on, uses 16:9, and compression is always
		// on.
		PictureSelector.create(context)
		.openGallery(mediaType)
		.maxSelectNum(99)
		.minSelectNum(1)
		.imageSpanCount(3)
		.selectionMode(mediaType == PictureMimeType.ofVideo() ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
		.previewImage(true)
		.previewVideo(false)
		.compressVideo(false)
		.enablePreviewAudio(true)
		.isCamera(true)
		.imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg"
		.isZoomAnim(false)// 图片列表点击 缩放效果 默认true
		.sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
		.enableCrop(isCrop)
		.compress(true)// 是否压缩
		.isShowCompressLevel(true)
		.withAspectRatio(16,9)
		.hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
		.isGif(true)// 是否显示gif图片
		.isDragFrame(true)// 是否可拖动裁剪框(固定)
		.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

	// 始终打开图片，裁剪比例固定为 1:1
	public static void open(FragmentActivity context, int mediaType, boolean crop, int selectionMode,
							int num,boolean isCamera,int aspectX,int aspectY){
		// Compression is passed as true here; only the nine-argument form lets the caller choose
		// it.
		open(context, PictureMimeType.ofImage(), crop, selectionMode, num,isCamera,true,1,1);
	}

	public static void open(FragmentActivity context, int mediaType, boolean crop, int selectionMode,
							int num,boolean isCamera,boolean compress,int aspectX,int aspectY){
		// Every choice comes from the caller: num caps the selection with a floor of one, and
		// selectionMode is expected to be PictureConfig.SINGLE or MULTIPLE.
		PictureSelector.create(context)
				.openGallery(mediaType)
				.maxSelectNum(num)
				.minSelectNum(1)
				.imageSpanCount(3)
				.selectionMode(selectionMode)
				.previewImage(true)
				.previewVideo(false)
				.compressVideo(false)
				.enablePreviewAudio(true)
				.isCamera(isCamera)
				.imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg"
				.isZoomAnim(false)// 图片列表点击 缩放效果 默认true
				.sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
				.enableCrop(crop)
				.compress(compress)// 是否压缩
				.isShowCompressLevel(true)
				.withAspectRatio(aspectX,aspectY)
				.hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
				.isGif(true)// 是否显示gif图片
				.isDragFrame(true)// 是否可拖动裁剪框(固定)
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}


	//视频
	public static void openVideos(FragmentActivity c){
		// Goes through the two-argument open, so this is a multi-select video pick of up to 99
		// items.
		open(c,PictureMimeType.ofVideo());
	}

	//相册
	public static void openGallery(FragmentActivity c){
		// Single image pick with a 16:9 crop.
		open(c,PictureMimeType.ofImage());
	}

	public static void openGalleryMultiImage(FragmentActivity c,int mediaType, boolean crop, int selectionMode,
											 int num,boolean isCamera){
		open(c, mediaType, crop, selectionMode, num, isCamera,1,1);
	}

	public static void openGalleryMultiImage(FragmentActivity c, boolean crop, int selectionMode,
											 int num,boolean isCamera){
		// Goes through the eight-argument open, so compression stays on and the crop ratio is 1:1.
		open(c, PictureMimeType.ofImage(), crop, selectionMode, num, isCamera,1,1);
	}

	public static void openGalleryMultiImage(FragmentActivity c, boolean crop, int selectionMode,
											 int num,boolean isCamera,boolean compress){
		// Same as above, but calls the nine-argument open directly, so compression is the caller's
		// choice.
		open(c, PictureMimeType.ofImage(), crop, selectionMode, num, isCamera,compress,1,1);
	}
	//裁剪相册
	public static void openGallery(FragmentActivity c,boolean isCrop){
		// Single image pick; isCrop turns the 16:9 crop on or off.
		open(c,PictureMimeType.ofImage(),isCrop);
	}

	public static void openCamera(FragmentActivity c){
		// Goes straight to the camera with none of the gallery options; the photo returns under
		// the same request code.
		PictureSelector.create(c)
		.openCamera(PictureMimeType.ofImage())
		.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	public static void openGalleryAll(FragmentActivity c) {
		openGalleryAll(c, true);
	}

	/**
	 * This mixes images and videos with multi-select, no crop and no compression, so the 16:9
	 * ratio is never used. picAndVideoTogether is handed to isPicAndVideoTogether, and the one-argument form
	 * passes true.
	 */
	public static void openGalleryAll(FragmentActivity c,boolean picAndVideoTogether) {
		// Unlike the other gallery chains, audio preview is off here.
		PictureSelector.create(c)
				.openGallery(PictureMimeType.ofAll())
				.maxSelectNum(99)
				.minSelectNum(1)
				.imageSpanCount(3)
				.selectionMode(PictureConfig.MULTIPLE)
				.previewImage(true)
				.previewVideo(false)
				.compressVideo(false)
				.enablePreviewAudio(false)
				.isCamera(true)
				.imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg"
				.isZoomAnim(false)// 图片列表点击 缩放效果 默认true
				.sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
				.enableCrop(false)
				.compress(false)// 是否压缩
				.withAspectRatio(16,9)
				.hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
				.isGif(true)// 是否显示gif图片
				.isDragFrame(true)// 是否可拖动裁剪框(固定)
				.isPicAndVideoTogether(picAndVideoTogether)
				.isShowCompressLevel(true)
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

}
