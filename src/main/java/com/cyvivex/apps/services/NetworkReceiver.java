package com.cyvivex.apps.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.cyvivex.apps.utils.SaveSharePref;
import com.thefinestartist.Base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tracks connectivity changes through the static firstTime flag.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Stays true until a connected network is seen, and is reset to true whenever no network is
     * active.
     */
    public static boolean firstTime = true;

    /**
     * This function will detect change in network connection state
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (firstTime) {
                firstTime = false;
                updateDatabase();
            }
        } else {
            firstTime = true;
        }

    }

    /**
     * Checks whether at least one day has passed since the last synchronization
     */
    private void updateDatabase() {
        String lastSyncDate = SaveSharePref.getLastSync(Base.getContext());
        Log.e("Last Date", SaveSharePref.getLastSync(Base.getContext()));

        // Both dates are expected as dd-MM-yyyy: chars 0-1 are the day, 3-4 the month, and 6 to
        // the end the year. Any other layout makes parseInt throw.
        int lastYear = Integer.parseInt(lastSyncDate.substring(6, lastSyncDate.length()));
        int lastMonth = Integer.parseInt(lastSyncDate.substring(3, 5));
        int lastDate = Integer.parseInt(lastSyncDate.substring(0, 2));

        String currentDate = getCurrentDate();
        // Drops the " HH:mm:ss" part so the string has the same form as the stored sync date.
        currentDate = currentDate.substring(0, currentDate.lastIndexOf(" "));
        Log.e("Current Date", currentDate);

        int currYear = Integer.parseInt(currentDate.substring(6, currentDate.length()));
        int currMonth = Integer.parseInt(currentDate.substring(3, 5));
        int currDate = Integer.parseInt(currentDate.substring(0, 2));

        int currentEpochTime = calculate(currYear, currMonth, currDate);
        int lastEpochTime = calculate(lastYear, lastMonth, lastDate);

        // Day numbers differ by whole calendar days, so 1 means the last sync was on an earlier
        // day, not 24 hours ago.
        int result = currentEpochTime - lastEpochTime;

        if (result >= 1) {
            Log.e("UpdateDatabase", "Updating Via Service");
            Base.getContext().startService(new Intent(Base.getContext(), UpdateViaBroadCast.class));
        } else {
            Log.e("UpdateDatabase", "Update Not Required.");
        }
    }

    /**
     * This will give the current date time
     *
     * @return : Return current date time
     */
    private String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        Log.e("State", "Network Connection Changed : " + simpleDateFormat);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }


    /**
     * Converts a calendar date to a day number
     *
     * @param y: year
     * @param m: month
     * @param d: date
     * @return: Returns the day number of the given date
     */
    public int calculate(int y, int m, int d) {
        // Shift the year so that it starts in March
        int month = (m + 9) % 12;
        // January and February map to 10 and 11 and count in the previous year, so a leap day
        // falls at the end of the shifted year.
        int year = y - month / 10;

        // (month * 306 + 5) / 10 gives the days from 1 March to the start of the month: 0 for
        // March, 31 for April, 306 for January.
        return year * 365 + year / 4 - year / 100 + year / 400 + (month * 306 + 5) / 10 + (d - 1);
    }
}
