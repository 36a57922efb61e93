package com.cyvivex.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: how often it was opened, and the dd-MM-yyyy day of the last sync.
 */
public class SaveSharePref {

    private static final String PREFS_NAME = "LifeHacksPrefs";
    private static final String APP_OPEN_COUNT = "appOpenCount";
    private static final String LAST_SYNC = "lastSync";
    private static final String UPDATED_FROM_SERVICE = "updatedFromService";
    /**
     * Stands for "never synced" in the same dd-MM-yyyy form, so the first connected network syncs.
     */
    private static final String NEVER_SYNCED = "01-01-1970";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getAppOpenCount(Context context) {
        return getPrefs(context).getInt(APP_OPEN_COUNT, 0);
    }

    public static void setAppOpenCount(Context context, int count) {
        getPrefs(context).edit().putInt(APP_OPEN_COUNT, count).apply();
    }

    public static String getLastSync(Context context) {
        return getPrefs(context).getString(LAST_SYNC, NEVER_SYNCED);
    }

    public static void setLastSync(Context context, String date) {
        getPrefs(context).edit().putString(LAST_SYNC, date).apply();
    }

    public static void setUpdatedFromService(Context context, boolean updated) {
        getPrefs(context).edit().putBoolean(UPDATED_FROM_SERVICE, updated).apply();
    }
}
