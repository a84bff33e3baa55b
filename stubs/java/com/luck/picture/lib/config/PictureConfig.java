// Stand-in for PictureSelector's PictureConfig (not served by any registry here): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of the gallery/camera picker (PictureSelector...forResult). */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of a direct camera capture. */
    public static final int REQUEST_CAMERA = 909;
    /** selectionMode: one item, returned as soon as it is tapped. */
    public static final int SINGLE = 1;
    /** selectionMode: several items, returned by the done button. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
