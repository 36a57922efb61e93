package com.cyvivex.apps;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cyvivex.apps.services.UpdateViaBroadCast;
import com.cyvivex.apps.utils.SaveSharePref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.HackServer;

/** Test helper: the server stand-in at the app's address, and the host's part of a sync. */
public final class Backend {

    public static HackServer start(String dataFile) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        return new HackServer(app.getString(R.string.server_url), Paths.get(dataFile)).start();
    }

    /** Runs UpdateViaBroadCast as Android would for this intent, then waits for the server's answer. */
    public static void sync(Intent intent) {
        final Context app = RuntimeEnvironment.getApplication();
        SaveSharePref.setAppOpenCount(app, 0);
        Robolectric.buildService(UpdateViaBroadCast.class, intent).create().startCommand(0, 1);
        await(() -> SaveSharePref.getAppOpenCount(app) == 1);
    }

    /** The upvotes the server now gives for the hack with this id. */
    public static int serverUpvotes(String id) {
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream in = new URL(app.getString(R.string.server_url) + "hacks").openStream()) {
            JSONArray hacks = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("Hacks");
            for (int i = 0; i < hacks.length(); i++) {
                if (hacks.getJSONObject(i).getString("id").equals(id)) {
                    return hacks.getJSONObject(i).getInt("upvotes");
                }
            }
            throw new IllegalArgumentException(id);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper deliver the network's answers until done, for five seconds at most. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
