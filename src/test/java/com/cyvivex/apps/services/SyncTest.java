/*
 * Checks the hack sync against a local HackServer, and the network receiver that starts that sync.
 * networkChange swaps the shadow's active network, broadcasts a connectivity change, and returns
 * the service the receiver started, or null if it started none. Each test starts with
 * NetworkReceiver.firstTime set to true, and the last-sync day saved through SaveSharePref decides
 * whether a change starts a sync at all. The last test checks the day numbers the receiver
 * computes, across month ends, a year end and leap days.
 */
package com.cyvivex.apps.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvivex.apps.Backend;
import com.cyvivex.apps.database.DatabaseHandler;
import com.cyvivex.apps.utils.SaveSharePref;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.HackServer;

/** The sync, and the network change that starts it. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Holds the generated data files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // Saved once, so a later connect can bring the connected state back after a disconnect has
        // set it to null.
        network = connectivity.getActiveNetworkInfo();
        // The flag is static and outlives each test, so it is reset here.
        NetworkReceiver.firstTime = true;
    }

    private Intent networkChange(boolean connected) {
        // A null active network stands for the disconnected state.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? network : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // getNextStartedService removes the service it returns, so each call sees only what this
        // broadcast started.
        return shadowOf(app).getNextStartedService();
    }

    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Uses the same dd-MM-yyyy form as the stored last-sync day, so the equality checks below
        // hold.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    private String dataFile(String... rows) throws Exception {
        // Rows are joined by newlines with no trailing one; the file's path is handed to
        // Backend.start, just like the stock list's path.
        return Files.write(folder.newFile().toPath(), String.join("\n", rows).getBytes("UTF-8")).toString();
    }

    @Test
    public void firstNetworkSyncsTheServersHackListAndRecordsTheDay() throws Exception {
        HackServer server = Backend.start("stubs/server/hacks.tsv");
        try {
            Intent started = networkChange(true);
            assertEquals(UpdateViaBroadCast.class.getName(), started.getComponent().getClassName());
            // The receiver only starts the service; Backend.sync runs it while the server is still
            // up, which is why the stop sits in finally.
            Backend.sync(started);
        } finally {
            server.stop();
        }
        JSONArray hacks = new DatabaseHandler(app).convertCursorToJSON();
        assertEquals(30, hacks.length());
        assertEquals("Technology", hacks.getJSONObject(0).getString("categoryname"));
        assertEquals(day(0), SaveSharePref.getLastSync(app));
        // The first sync also records one app open.
        assertEquals(1, SaveSharePref.getAppOpenCount(app));
    }

    @Test
    public void networkChangesSyncAtMostOnceADay() {
        SaveSharePref.setLastSync(app, day(0));
        // The last sync is today, so neither connecting nor disconnecting starts a sync.
        assertNull(networkChange(true));
        assertNull(networkChange(false));
        SaveSharePref.setLastSync(app, day(1));
        // An older last-sync day is not enough on its own: a disconnect still starts nothing.
        assertNull(networkChange(false));
        Intent started = networkChange(true);
        assertEquals(UpdateViaBroadCast.class.getName(), started.getComponent().getClassName());
        // A repeated connect right after is ignored, even though the service started just before
        // never ran here.
        assertNull(networkChange(true));
    }

    @Test
    public void aNewListReplacesTheRowsAndAMissingKeyKeepsTheRowsReadBeforeIt() throws Exception {
        String full = "1\tFirst\t7\tParty\t3\t0\t1";
        // Three lists in turn: the stock 30-row file, a two-row file, and a file whose second row
        // lacks the status cell.
        String[] lists = {"stubs/server/hacks.tsv", dataFile(full, "2\tSecond\t7\tParty\t5\t0\t1"),
                dataFile(full, "2\tNo status\t7\tParty\t5\t0", "3\tThird\t7\tParty\t1\t0\t1")};
        // The two-row list replaces the 30 rows outright. In the third list, reading stops at the
        // row that lacks status, so only row 1 is kept and row 3 is dropped too.
        int[] rows = {30, 2, 1};
        for (int i = 0; i < lists.length; i++) {
            HackServer server = Backend.start(lists[i]);
            try {
                Backend.sync(new Intent(app, UpdateViaBroadCast.class));
            } finally {
                server.stop();
            }
            assertEquals(rows[i], new DatabaseHandler(app).convertCursorToJSON().length());
        }
        // The row that survives is the first one, First.
        assertEquals("First", new DatabaseHandler(app).convertCursorToJSON().getJSONObject(0).getString("hack"));
    }

    @Test
    public void dayNumbersCountAcrossAMonthAYearAndALeapDay() {
        NetworkReceiver receiver = new NetworkReceiver();
        // Each pair of dates is one day apart, except 2024-02-28 to 2024-03-01, which spans the
        // leap day; 2000 is a leap year, 1900 is not.
        assertEquals(1, receiver.calculate(2023, 5, 1) - receiver.calculate(2023, 4, 30));
        assertEquals(1, receiver.calculate(2024, 1, 1) - receiver.calculate(2023, 12, 31));
        assertEquals(2, receiver.calculate(2024, 3, 1) - receiver.calculate(2024, 2, 28));
        assertEquals(1, receiver.calculate(2023, 3, 1) - receiver.calculate(2023, 2, 28));
        assertEquals(1, receiver.calculate(2000, 3, 1) - receiver.calculate(2000, 2, 29));
        assertEquals(1, receiver.calculate(1900, 3, 1) - receiver.calculate(1900, 2, 28));
    }
}
