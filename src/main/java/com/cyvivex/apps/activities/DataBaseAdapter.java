/*
 * Reads the tricks column of every row in table alltrics from the database supplied by
 * DbMyDbDataBaseHelper. open() must run before getAllEntries() or close(), because both use
 * dbmyDB, which only open() assigns.
 */
package com.cyvivex.apps.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataBaseAdapter {

    private Context context;
    public SQLiteDatabase dbmyDB;
    DbMyDbDataBaseHelper dbHelperMyDB;

    public DataBaseAdapter(Context c){
        context = c;
        dbHelperMyDB = new DbMyDbDataBaseHelper(context);
    }
    public DataBaseAdapter open() throws SQLException {
        dbmyDB = dbHelperMyDB.getWritableDatabase();
        return this;
    }
    public void close(){
        dbmyDB.close();
    }
    /**
     * Rows come back in query order; a null or empty cursor gives an empty list, and the cursor is
     * closed before returning.
     */
    public ArrayList<String> getAllEntries(){
        ArrayList<String> listTricks = new ArrayList<>();
        Cursor c = dbmyDB.query("alltrics", null, null, null, null, null, null);
        if(c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                listTricks.add(c.getString(c.getColumnIndex("tricks")));
            }
        }
        if(c != null) {
            c.close();
        }
        return listTricks;
    }
}
