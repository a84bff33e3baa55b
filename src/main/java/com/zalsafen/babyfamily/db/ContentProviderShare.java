/*
 * Exposes a single SQLite table named share through Android's ContentProvider interface, backed by
 * the DBOpenHelper database. onCreate builds the helper and then has init register two URI
 * patterns in the static MATCHER: the bare share path selects the whole table, and share/<number>
 * selects one row by its shareid. query, update, delete and getType each switch on the match
 * result, and any other URI raises IllegalArgumentException. insert first calls delete on the same
 * URI, so with the table URI the table is emptied and the inserted row becomes its only row.
 */
package com.zalsafen.babyfamily.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 分享记录的ContentProvider
 */

public class ContentProviderShare extends ContentProvider {
    /**
     * Created in onCreate; every CRUD method dereferences it, so they all rely on onCreate having
     * run first.
     */
    private DBOpenHelper dbOpenHelper;

    /**
     * Static, so its patterns are shared by every instance of the provider; init adds to it each
     * time it runs.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Match codes returned by MATCHER: SHARES for the table path, SHARE for a path ending in a
     * numeric id.
     */
    private static final int SHARES = 1;
    private static final int SHARE = 2;

    /**
     * Public and mutable; init reassigns it from the same authority string it registers in
     * MATCHER, so the URI callers read matches what the provider accepts.
     */
    public static String shareUri = "content://com.zalsafen.cashnews.share.db/share";

    private void init(Context context) {
        // With no context nothing is registered, so every URI then falls into the default branch
        // and throws.
        if(context == null) {
            return;
        }
        context.getPackageName();
        String authority = "com.zalsafen.cashnews";

        shareUri = "content://" + authority + ".share.db/share";

        // Both patterns use authority + ".share.db"; "#" in "share/#" matches only a numeric last
        // segment.
        MATCHER.addURI(authority + ".share.db", "share", SHARES);
        MATCHER.addURI(authority + ".share.db", "share/#", SHARE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case SHARES:
                return db.delete("share", selection, selectionArgs);
            case SHARE:
                // parseId reads the last path segment as a long, e.g. .../share/7 gives 7, which
                // becomes the clause "shareid = 7".
                long shareId = ContentUris.parseId(uri);
                String where = "shareid = " + shareId;
                // A caller's selection is ANDed in front of the id filter, e.g. "shareappid = ?"
                // becomes "shareappid = ? and shareid = 7"; selectionArgs still bind only the
                // caller's placeholders.
                if (selection != null && !"".equals(selection)) {
                    where = selection + " and " + where;
                }
                return db.delete("share", where, selectionArgs);
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case SHARES:
                // MIME types follow the Android convention: dir for the whole table, item for a
                // single row.
                return "vnd.android.cursor.dir/share";
            case SHARE:
                return "vnd.android.cursor.item/share";
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Runs delete on the same URI with no selection; for the table URI this removes all rows
        // before the insert. For an unmatched URI, delete throws here, before the switch below.
        delete(uri, null, null);    // 先清空所有

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        Uri newUri = null;
        switch (MATCHER.match(uri)) {
            case SHARES:
                // "shareappid" is the null-column hack: if values is empty, SQLite inserts a row
                // with that column set to NULL. insert returns -1 on failure, and that value is
                // then appended as the id.
                long id = db.insert("share", "shareappid", values);
                newUri = ContentUris.withAppendedId(uri, id);
                // notify observers of data change
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            // An id URI is rejected here, but only after the delete above has already removed that
            // row.
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        dbOpenHelper = new DBOpenHelper(getContext());
        init(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads use the readable database; the write methods use the writable one.
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case SHARES:
                // The table URI passes selection, arguments and sortOrder straight through, with
                // no grouping or having clause.
                return db.query("share", projection, selection, selectionArgs, null, null, sortOrder);
            case SHARE:
                long shareId = ContentUris.parseId(uri);
                String where = "shareid = " + shareId;
                if (selection != null && !"".equals(selection)) {
                    where = selection + " and " + where;
                }
                return db.query("share", projection, where, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case SHARES:
                // Returns the number of rows changed; zero when nothing matches.
                return db.update("share", values, selection, selectionArgs);
            case SHARE:
                long shareId = ContentUris.parseId(uri);
                String where = "shareid = " + shareId;
                if (selection != null && !"".equals(selection)) {
                    where = selection + " and " + where;
                }
                return db.update("share", values, where, selectionArgs);
            default:
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
    }
}
