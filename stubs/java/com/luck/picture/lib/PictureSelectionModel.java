// Stand-in for PictureSelector's PictureSelectionModel (not served by any registry here): only the members this app calls.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * Fluent options of one pick, written into a fresh PictureSelectionConfig. Options for screens
 * this stand-in does not have (preview pages, zoom animation, uCrop's controls, thumbnail size)
 * are accepted and have no effect.
 */
public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final PictureSelectionConfig mConfig;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean cameraOnly) {
        mSelector = selector;
        mConfig = PictureSelectionConfig.getCleanInstance();
        mConfig.mimeType = mimeType;
        mConfig.cameraOnly = cameraOnly;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mConfig.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mConfig.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        mConfig.imageSpanCount = imageSpanCount;
        return this;
    }

    /**
     * PictureConfig.SINGLE or PictureConfig.MULTIPLE.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mConfig.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressVideo(boolean compress) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /**
     * Whether the grid starts with a camera cell.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        mConfig.camera = isCamera;
        return this;
    }

    /**
     * File suffix of photos taken with the camera, e.g. ".png".
     */
    public PictureSelectionModel imageFormat(String suffixType) {
        mConfig.suffixType = suffixType;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    /**
     * Crops each picked image to the centre of the withAspectRatio frame (no crop screen).
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mConfig.enableCrop = enableCrop;
        return this;
    }

    /**
     * Writes a compressed copy of each picked image, read back with LocalMedia.getCompressPath().
     */
    public PictureSelectionModel compress(boolean isCompress) {
        mConfig.isCompress = isCompress;
        return this;
    }

    /**
     * Shows the upload quality choice (高清/超高清/原图), kept as "compress_level" in the
     * default SharedPreferences.
     */
    public PictureSelectionModel isShowCompressLevel(boolean show) {
        mConfig.showCompressLevel = show;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        mConfig.aspectRatioX = aspectRatioX;
        mConfig.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        mConfig.isGif = isGif;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /**
     * false: one pick holds only images or only videos.
     */
    public PictureSelectionModel isPicAndVideoTogether(boolean together) {
        mConfig.isPicAndVideoTogether = together;
        return this;
    }

    public void forResult(int requestCode) {
        mSelector.mActivity.startActivityForResult(
                new Intent(mSelector.mActivity, PictureSelectorActivity.class), requestCode);
    }
}
