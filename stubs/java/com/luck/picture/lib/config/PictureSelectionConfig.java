// Stand-in for PictureSelector's PictureSelectionConfig (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.config;

/**
 * The options of the current pick. PictureSelector.openGallery/openCamera start a fresh one;
 * the picker screen reads it.
 */
public final class PictureSelectionConfig {
    private static PictureSelectionConfig sInstance = new PictureSelectionConfig();

    /** PictureMimeType.ofAll()/ofImage()/ofVideo(); BabyAlbumActivity also uses 1/2 for its own captures. */
    public int mimeType = PictureMimeType.ofImage();
    public boolean camera;
    public boolean cameraOnly;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public String suffixType = ".jpg";
    public boolean isGif = true;
    public boolean enableCrop;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean isCompress;
    public boolean showCompressLevel;
    public boolean isPicAndVideoTogether = true;
    /** Folder for camera output; null means the default folder (PictureFileUtils). */
    public String outputCameraPath;
    public boolean checkNumMode;

    public static PictureSelectionConfig getInstance() {
        return sInstance;
    }

    /**
     * Starts a fresh set of options and makes it the current one.
     */
    public static PictureSelectionConfig getCleanInstance() {
        sInstance = new PictureSelectionConfig();
        return sInstance;
    }
}
