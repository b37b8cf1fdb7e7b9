/*
 * Replaces the upgrade step of the generated DaoMaster helper. Creation on a first install is left
 * to the parent, and an upgrade from any version only adds what is missing.
 */
package com.ixmeren.android.highschoolsports.db.generated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Open helper for the released app. Unlike greenDAO's development helper it never drops tables on
 * an upgrade, so stored favorites survive; it only creates tables that are missing.
 */
public class LiveOpenHelper extends DaoMaster.OpenHelper {

    public LiveOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With true, the generated CREATE statements use IF NOT EXISTS, so existing tables and
        // rows stay as they are and only new tables appear; an existing table keeps its old
        // columns.
        DaoMaster.createAllTables(db, true);
    }

}
