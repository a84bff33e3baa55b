package com.zalsafen.babyfamily.ui.baby.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.service.UploadDynamicService;
import com.zalsafen.babyfamily.ui.baby.publish.activity.SelectBabyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** What the device and the user do around publishing (for the tests of ui/baby/publish). */
final class Publishing {
    private final AppHost host;
    /** The media store of the device: the photos and videos the gallery lists. */
    private final Gallery gallery = new Gallery();
    private ServiceController<UploadDynamicService> upload;

    Publishing(AppHost host) {
        this.host = host;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
    }

    /** Settles until the condition holds (uploads run on threads settle does not watch). */
    void waitUntil(Activity activity, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.settle(activity, 100);
        if (!done.getAsBoolean()) throw new AssertionError("still waiting");
    }

    /** Hands the result a finished activity set back to the activity that started it for one. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The chooser the screen opened: waits for its buttons to slide in and taps one. */
    void choose(String way) throws ClassNotFoundException {
        Activity chooser = host.next();
        host.settle(chooser, 1000);
        AppHost.tap(chooser.getWindow().getDecorView(), way);
        host.settle(chooser, 500);
        assertTrue(chooser.isFinishing());
    }

    /** The baby list the caller opened: taps a baby, and its answer goes back. */
    void selectBaby(Activity caller, String name, String... listed) throws ClassNotFoundException {
        Activity select = host.next();
        assertTrue(select instanceof SelectBabyActivity);
        RecyclerView list = select.findViewById(R.id.smart_refresh_list_rv);
        assertEquals(listed.length, list.getAdapter().getItemCount());
        for (String baby : listed) assertTrue(AppHost.withText(list, baby) != null);
        AppHost.tap(list, name);
        host.settle(select, 0);
        Publishing.returnResult(select, caller);
        host.settle(caller, 0);
    }

    /** The activity started next, once picks have been sorted (on a thread of their own). */
    Activity nextStarted(Activity from) throws ClassNotFoundException {
        for (int i = 0; i < 100; i++) {
            Activity next = host.next();
            if (next != null) return next;
            host.settle(from, 50);
        }
        throw new AssertionError("nothing started");
    }

    /**
     * Delivers the starts of the upload service since the last call as Android does: to the
     * running service, or to a new one once it has stopped itself.
     */
    void runUploads() {
        Intent intent;
        while ((intent = shadowOf(host.app).getNextStartedService()) != null) {
            if (!UploadDynamicService.class.getName().equals(intent.getComponent().getClassName())) continue;
            if (upload == null || shadowOf(upload.get()).isStoppedBySelf()) {
                upload = Robolectric.buildService(UploadDynamicService.class, intent).create();
            }
            upload.withIntent(intent).startCommand(0, 1);
        }
    }

    /** The upload quality the gallery keeps (default SharedPreferences "compress_level"). */
    void quality(String level) {
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("compress_level", level).commit();
    }

    /** Seconds of 10:00 on a day (yyyy-MM-dd). */
    static long at(String day) {
        return LocalDate.parse(day).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A photo of w x h pixels taken on day, in the device's media store. */
    File photo(String name, int w, int h, String day) throws IOException {
        File file = new File(host.app.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(name.length() * 40 % 256, 120, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        file.setLastModified(at(day) * 1000);
        gallery.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/jpeg", 0);
        return file;
    }

    /** A video of seconds s taken on day, with its first frame, in the device's media store. */
    File video(String name, int seconds, String day) throws IOException {
        File file = new File(host.app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), ("the video " + name).getBytes("UTF-8"));
        file.setLastModified(at(day) * 1000);
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        gallery.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4", seconds * 1000L);
        return file;
    }

    /** Taps the gallery's cells of these files (it lists the newest first, after the camera cell), then 完成. */
    void pick(Activity picker, File... files) {
        List<Object[]> listed = new ArrayList<>(gallery.images);
        listed.addAll(gallery.videos);
        listed.sort((a, b) -> Long.compare((long) b[2], (long) a[2]));
        View window = picker.getWindow().getDecorView();
        GridView grid = all(window, GridView.class).get(0);
        for (File f : files) {
            int position = 1;
            while (!listed.get(position - 1)[0].equals(f.getPath())) position++;
            grid.performItemClick(null, position, position);
        }
        for (TextView t : all(window, TextView.class)) {
            if (t.getText().toString().startsWith("完成(" + files.length + "/")) t.performClick();
        }
        host.settle(picker, 0);
    }

    private static <T> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    /** The media store: rows of _data, mime_type, date_added (s), duration (ms) per table. */
    static class Gallery extends ContentProvider {
        final List<Object[]> images = new ArrayList<>();
        final List<Object[]> videos = new ArrayList<>();

        void add(Uri table, File file, String mime, long duration) {
            (table.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images)
                    .add(new Object[]{file.getPath(), mime, file.lastModified() / 1000, duration});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images) {
                cursor.addRow(Arrays.copyOf(row, projection.length));
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public String getType(Uri uri) {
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
}
