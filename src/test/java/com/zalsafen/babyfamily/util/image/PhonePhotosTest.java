/*
 * Checks that a change to the MediaStore images table makes the app re-read the phone's photos,
 * and that it shows a toast instead when storage permission is missing. A fake Gallery provider is
 * registered under the MediaStore authority, so every image query returns two fixed rows.
 * notifyChange sends the change, and idling the main looper runs the app's reaction before the
 * toast is checked. ImageUtils then lists both photos with their creation time.
 */
package com.zalsafen.babyfamily.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The phone's photos as the app lists them (the photo organiser's source), kept up to date while it runs. */
@RunWith(RobolectricTestRunner.class)
public class PhonePhotosTest {

    /** The phone's gallery: two photos (ids, paths, taken in ms). */
    static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor uses the caller's projection as its columns, and each row fills them in
            // order: path, MIME type, added at (seconds), taken at (ms). MatrixCursor.addRow
            // throws unless the projection has exactly four columns.
            MatrixCursor rows = new MatrixCursor(projection);
            // Any other URI gets an empty cursor with the same columns, so only these two images
            // are listed.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{"/sdcard/DCIM/b.jpg", "image/jpeg", 1590000000L, 1590000000000L});
                // a.jpg has a taken time of 0, so its creation date must come from the added time:
                // 1580000000 s × 1000 = 1580000000000 ms, the value asserted below.
                rows.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "image/jpeg", 1580000000L, 0L});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The test never writes to the gallery: insert gives null, and delete and update report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aGalleryChange_relistsThePhonesPhotos_onlyWithTheStoragePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // This replaces whatever provider the resolver held for the MediaStore authority.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Without READ_EXTERNAL_STORAGE, the change produces this toast instead of a listing.
        assertEquals("没有读取SD卡权限", ShadowToast.getTextOfLatestToast());

        // The toast is reset so that the null check below sees only toasts from the second change.
        ShadowToast.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        List<LocalMedia> photos = ImageUtils.getAllImageAndVideo(app);
        // The order of the list is not fixed, so the next check finds a.jpg by its path.
        assertEquals(2, photos.size());
        // taken at, or else added at (seconds)
        assertEquals(1580000000000L, photos.get(photos.get(0).getPath().endsWith("a.jpg") ? 0 : 1).getCreateDate());
    }
}
