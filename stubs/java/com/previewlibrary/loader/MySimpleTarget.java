// Stand-in for ZoomPreviewPicture (not served by any registry here): only the members this app calls.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/**
 * What a loader reports back to the preview page about one image.
 */
public interface MySimpleTarget {
    void onResourceReady();

    /**
     * errorDrawable, when not null, is shown in place of the image.
     */
    void onLoadFailed(Drawable errorDrawable);
}
