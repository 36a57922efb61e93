/*
 * Opens life.db, version 1, through SQLiteAssetHelper, which copies a bundled asset database on
 * first use; DataBaseAdapter gets its connection here.
 */
package com.cyvivex.apps.activities;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbMyDbDataBaseHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "life.db";


    public DbMyDbDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
