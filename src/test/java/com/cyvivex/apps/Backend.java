package com.cyvivex.apps;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cyvivex.apps.services.UpdateViaBroadCast;
import com.cyvivex.apps.utils.SaveSharePref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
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
