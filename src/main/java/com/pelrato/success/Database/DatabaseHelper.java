/*
 * Opens the local SQLite file success.db at schema version 1 and reads back the first id stored in
 * its single-column data table.
 */
package com.pelrato.success.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database "success.db" with one table holding a single stored id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "success.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards all stored rows: the table is dropped and then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS data");
        onCreate(db);
    }

    /**
     * The stored id, or 0 when no row exists.
     */
    public int getdataid() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM data LIMIT 1", null);
        try {
            // With no rows moveToFirst is false, so 0 comes back; the finally closes the cursor on
            // both paths.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
