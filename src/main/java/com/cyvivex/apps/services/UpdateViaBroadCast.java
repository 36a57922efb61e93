/*
 * Downloads the full hack list and rebuilds the local AllHacksTable from it; NetworkReceiver
 * starts it once a day has passed since the last sync. onHandleIntent hands a VolleyCallback to
 * GetHacksFrom.sendRequest, and when the response arrives the callback first runs startMain, which
 * records the sync date and flags and stops the service, then clears the table and inserts one row
 * per JSON entry through DatabaseHandler. Because startMain runs before parsing, the sync date is
 * saved even when the response cannot be parsed.
 */
package com.cyvivex.apps.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.cyvivex.apps.database.DatabaseHandler;
import com.cyvivex.apps.interfaces.VolleyCallback;
import com.cyvivex.apps.pojo.Hack;
import com.cyvivex.apps.utils.GetHacksFrom;
import com.cyvivex.apps.utils.SaveSharePref;
import com.thefinestartist.Base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateViaBroadCast extends IntentService {

    public UpdateViaBroadCast() {
        super("UpdateViaBroadCast");
    }

    /**
     * Updates or Puts the data to local Database
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final GetHacksFrom getHacksFrom = new GetHacksFrom(Base.getContext());

            getHacksFrom.sendRequest(new VolleyCallback() {
                @Override
                public void onSuccessResponse(String result) {
                    try {
                        startMain();
                        JSONObject jsonObject = new JSONObject(result);
                        // The response must be an object with a "Hacks" array; any missing key
                        // throws JSONException, caught below, leaving rows already inserted in
                        // place.
                        JSONArray jsonArray = jsonObject.getJSONArray("Hacks");
                        DatabaseHandler databaseHandler = new DatabaseHandler(Base.getContext());

                        // This check runs after startMain has saved a new sync date, and clearing
                        // the old rows lets server ids be reinserted without primary key clashes.
                        if (SaveSharePref.getLastSync(Base.getContext()).length() > 2) {
                            databaseHandler.DeleteAll();
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Hack hack = new Hack();
                            hack.setId(jsonArray.getJSONObject(i).getString("id"));
                            hack.setHack(jsonArray.getJSONObject(i).getString("hack"));
                            hack.setContributorid(jsonArray.getJSONObject(i).getString("contributorid"));
                            hack.setCategoryname(jsonArray.getJSONObject(i).getString("categoryname"));
                            hack.setUpvotes(jsonArray.getJSONObject(i).getString("upvotes"));
                            hack.setDownvotes(jsonArray.getJSONObject(i).getString("downvotes"));
                            hack.setStatus(jsonArray.getJSONObject(i).getString("status"));
                            databaseHandler.InsertHacks(hack);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * Marks the update as done and stops this service
     */
    private void startMain() {
        SaveSharePref.setAppOpenCount(Base.getContext(), 1);
        SaveSharePref.setUpdatedFromService(Base.getContext(), true);
        saveLastSyncDate();
        stopSelf();
    }

    /**
     * This will Save Last Synchronization Date
     */
    private void saveLastSyncDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String formatDate = simpleDateFormat.format(date);
        // Cutting at the last space turns "dd-MM-yyyy HH:mm:ss" into "dd-MM-yyyy", the
        // fixed-position form NetworkReceiver slices into day, month and year.
        formatDate = formatDate.substring(0, formatDate.lastIndexOf(" "));

        SaveSharePref.setLastSync(Base.getContext(), formatDate);
        Log.e("State", "Network Connection Changed : " + formatDate);
    }
}
