package com.lib.utils.osimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * Tells the listener when the system's images or videos change.
 */
public class PhotoAlbumContentObserver extends ContentObserver {

    public interface OnChangeListener {
        void onChange();
    }

    private final OnChangeListener mListener;

    private PhotoAlbumContentObserver(Handler handler, OnChangeListener listener) {
        super(handler);
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        mListener.onChange();
    }

    /**
     * The listener is called on the handler's thread. The observer is returned so that its caller
     * can unregister it.
     */
    public static PhotoAlbumContentObserver listenPhotoAlbumDB(Context context, Handler handler, OnChangeListener listener) {
        PhotoAlbumContentObserver observer = new PhotoAlbumContentObserver(handler, listener);
        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
        return observer;
    }
}
