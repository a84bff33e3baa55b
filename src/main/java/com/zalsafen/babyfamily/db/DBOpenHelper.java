/*
 * Creates and versions the SQLite database file that holds the share table, which
 * ContentProviderShare reads and writes.
 */
package com.zalsafen.babyfamily.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite的帮助类，用于创建数据库和表
 */

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "uguo.db";
    private static final int DBVER = 1;

    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, DBVER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // shareid is the autoincrement key that the provider's share/<id> URIs filter on;
        // shareappid holds the stored text.
        db.execSQL("CREATE TABLE share (shareid integer primary key autoincrement, shareappid varchar(500))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any version change the table is dropped and recreated, so stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS share");
        onCreate(db);
    }
}
