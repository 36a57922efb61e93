/*
 * Stores three SQLite tables: favourite hacks (HacksTable), upvoted hack ids (UpvotesTable) and a
 * local copy of every hack fetched from the server (AllHacksTable). Each public method opens the
 * database with getWritableDatabase, runs one query or write, and returns plain Java or JSON
 * values, so callers never hold cursors. UpdateViaBroadCast clears AllHacksTable with DeleteAll
 * and refills it row by row with InsertHacks, and convertCursorToJSON reads it back under the
 * server's key names. Several methods close the helper's database after use, so the next call
 * reopens it.
 */
package com.cyvivex.apps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyvivex.apps.pojo.Hack;
import com.cyvivex.apps.pojo.HackList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "LifeHacks";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * and recreates every table.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String TABLE_HACKS = "HacksTable";
    private static final String TABLE_HACKSUH = "UpvotesTable";
    private static final String TABLE_HACKSWD = "AllHacksTable";

    private static final String KEY_HACK_ID = "id";
    private static final String KEY_HACK_CAT = "HackCategory";
    private static final String KEY_HACK_CONTENT = "HackContent";

    /**
     * These AllHacksTable column names equal the JSON keys read in UpdateViaBroadCast, so
     * convertCursorToJSON yields objects keyed like the server response.
     */
    private static final String KEY_HACK_IDWD = "id";
    private static final String KEY_HACK_CONTENTWD = "hack";
    private static final String KEY_CONTRIBUTORWD = "contributorid";
    private static final String KEY_HACK_CATWD = "categoryname";
    private static final String KEY_UPVOTESWD = "upvotes";
    private static final String KEY_DOWNVOTESWD = "downvotes";
    private static final String KEY_STATUSWD = "status";

    private static final String KEY_HACK_IDUH = "id";
    /**
     * In UpvotesTable the HackCategory column holds the hack id as a unique integer and
     * HackContent holds the category, as InsertUpvotedHacks writes them.
     */
    private static final String KEY_HACK_CATUH = "HackCategory";
    private static final String KEY_HACK_CONTENTUH = "HackContent";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // HackContent is UNIQUE, so a given favourite text can be stored only once.
        String CREATE_HACKS_TABLE = "CREATE TABLE " +
                TABLE_HACKS + "(" +
                KEY_HACK_ID + " INTEGER PRIMARY KEY," +
                KEY_HACK_CAT + " TEXT," +
                KEY_HACK_CONTENT + " TEXT NOT NULL UNIQUE" + ")";

        String CREATE_HACKS_TABLE2 = "CREATE TABLE " +
                TABLE_HACKSUH + "(" +
                KEY_HACK_IDUH + " INTEGER PRIMARY KEY," +
                KEY_HACK_CATUH + " INTEGER NOT NULL UNIQUE," +
                KEY_HACK_CONTENTUH + " TEXT NOT NULL" + ")";

        String CREATE_HACKS_TABLE3 = "CREATE TABLE " +
                TABLE_HACKSWD + "(" +
                KEY_HACK_IDWD + " INTEGER PRIMARY KEY," +
                KEY_HACK_CONTENTWD + " TEXT," +
                KEY_CONTRIBUTORWD + " TEXT," +
                KEY_HACK_CATWD + " TEXT," +
                KEY_UPVOTESWD + " TEXT," +
                KEY_DOWNVOTESWD + " TEXT," +
                KEY_STATUSWD + " TEXT" + ")";

        db.execSQL(CREATE_HACKS_TABLE);
        db.execSQL(CREATE_HACKS_TABLE2);
        db.execSQL(CREATE_HACKS_TABLE3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables, favourites and upvotes included, and rebuilds them, so no rows
        // carry over from oldVersion.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HACKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HACKSUH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HACKSWD);
        onCreate(db);
    }

    public List<HackList> getFavouriteHacks() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<HackList> hackList = new ArrayList<>();
        // Ordering by the auto-assigned id descending lists the most recently added favourites
        // first.
        String SELECT_QUERY = "SELECT " + KEY_HACK_CAT + "," + KEY_HACK_CONTENT +
                " FROM " + TABLE_HACKS + " ORDER BY " + KEY_HACK_ID + " DESC;";

        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        while (cursor.moveToNext()) {
            HackList oneHackList = new HackList();
            oneHackList.setCategory(cursor.getString(0));
            oneHackList.setContent(cursor.getString(1));
            hackList.add(oneHackList);
        }

        cursor.close();
        db.close();

        return hackList;
    }

    public void InsertFavHack(HackList hackList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues favValue = new ContentValues();
        favValue.put(KEY_HACK_CAT, hackList.getCategory());
        favValue.put(KEY_HACK_CONTENT, hackList.getContent());
        // A duplicate HackContent breaks the UNIQUE constraint and insert returns -1, which is
        // ignored, so re-adding a favourite changes nothing.
        db.insert(TABLE_HACKS, null, favValue);
        Log.e("Hack", hackList.getCategory() + "\n" + hackList.getContent());
        db.close();
    }

    public void InsertHacks(Hack hack) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues favValue = new ContentValues();
        favValue.put(KEY_HACK_IDWD, hack.getId());
        favValue.put(KEY_HACK_CONTENTWD, hack.getHack());
        favValue.put(KEY_CONTRIBUTORWD, hack.getContributorid());
        favValue.put(KEY_HACK_CATWD, hack.getCategoryname());
        favValue.put(KEY_UPVOTESWD, hack.getUpvotes());
        favValue.put(KEY_DOWNVOTESWD, hack.getDownvotes());
        favValue.put(KEY_STATUSWD, hack.getStatus());
        // The server id is the primary key, so an id already present makes insert return -1, which
        // is only logged; UpdateViaBroadCast calls DeleteAll before refilling.
        long inserted = db.insert(TABLE_HACKSWD, null, favValue);
        Log.e("Inserted:", "" + inserted);

        db.close();
    }

    public void DeleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears only the downloaded hacks; favourites and upvotes stay.
        String DELETE_QUERY_SQL = "delete from " + TABLE_HACKSWD;
        db.execSQL(DELETE_QUERY_SQL);
    }

    public JSONArray convertCursorToJSON() {
        SQLiteDatabase db = this.getWritableDatabase();
        JSONArray result = new JSONArray();

        String CONVERT_DATA = "SELECT * FROM " + TABLE_HACKSWD + ";";
        Cursor cursor = db.rawQuery(CONVERT_DATA, null);
        // SELECT * returns the seven AllHacksTable columns in creation order, each becoming one
        // key of the object.
        int column_count = cursor.getColumnCount();

        while (cursor.moveToNext()) {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < column_count; i++) {
                try {
                    // Every value is read as a string, so the integer id comes back as text; a
                    // null column leaves its key out because JSONObject.put with a null value
                    // removes the mapping.
                    jsonObject.put(cursor.getColumnName(i), cursor.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result.put(jsonObject);
        }

        cursor.close();
        db.close();

        return result;
    }

    public String HackCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT count(*) FROM " + TABLE_HACKSUH;
        Cursor cursor = db.rawQuery(countQuery, null);

        // count(*) always yields exactly one row, so moveToFirst succeeds and an empty table gives
        // "0".
        cursor.moveToFirst();
        String count = cursor.getString(0);
        cursor.close();
        return count;
    }

    public boolean CheckIsDataAlreadyInDBorNot(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // HackCategory holds the hack id in this table; parseInt throws NumberFormatException on a
        // non-numeric id, so only an integer reaches the SQL text.
        String Query = "Select * from " + TABLE_HACKSUH + " where " + KEY_HACK_CAT + " = " + Integer.parseInt(id);
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public List<String> getUpvotedHacks() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<String> upvotes = new ArrayList<>();

        String SELECT_QUERY = "SELECT " + KEY_HACK_CAT + "," + KEY_HACK_CONTENT +
                " FROM " + TABLE_HACKSUH + " ORDER BY " + KEY_HACK_CAT + ";";

        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        while (cursor.moveToNext()) {
            // Only the id is returned, as a string; the second column is read just for the log.
            upvotes.add(String.valueOf(cursor.getInt(0)));
            Log.e("Hack", cursor.getString(0) + "\n" + cursor.getString(1));
        }
        cursor.close();

        return upvotes;
    }

    public boolean DeleteUpvotedHacks(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // execSQL reports no row count, so true is returned even when no upvote with this id
        // existed; false comes only from an SQLite error.
        String DELETE_QUERY_SQL = "DELETE FROM " + TABLE_HACKSUH
                + " WHERE " + KEY_HACK_CAT + "=" + Integer.parseInt(id);

        try {
            db.execSQL(DELETE_QUERY_SQL);
            Log.e("Status", id + " removed");
            db.close();
            return true;
        } catch (SQLException s) {
            db.close();
            return false;
        }
    }

    public void InsertUpvotedHacks(HackList hackList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues uhackValue = new ContentValues();
        // A non-numeric id throws NumberFormatException here, and a repeated id fails the UNIQUE
        // constraint so insert returns -1.
        uhackValue.put(KEY_HACK_CAT, Integer.valueOf(hackList.getId()));
        uhackValue.put(KEY_HACK_CONTENT, hackList.getCategory());
        db.insert(TABLE_HACKSUH, null, uhackValue);
        Log.e("Status", hackList.getId() + " added");
        db.close();
    }
}
