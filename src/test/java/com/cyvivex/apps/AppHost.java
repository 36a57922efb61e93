/*
 * Runs the whole app once under Robolectric and prints each screen. It starts a HackServer at the
 * app's server address, launches Splash and lets its timed work run, then plays the device's part
 * by broadcasting a connectivity change and running any service the app starts. It then clicks
 * each drawer section after the first and prints the screen that results. Last it returns to the
 * categories and opens the technology category. The server stops in the finally block, even when a
 * step throws.
 */
package com.cyvivex.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.apps.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.HackServer;

/**
 * The app's start (the README's start command), with Robolectric as its host: it starts the server
 * stand-in, launches Splash, and does the device's part, starting what the app asks for and telling
 * it of the network, while printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        HackServer server = Backend.start("stubs/server/hacks.tsv");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            show(splash);
            // Advances the main looper three seconds so that timed posts from Splash run before
            // the activity it started is read.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Activity main = launch(shadowOf(splash).getNextStartedActivity());

            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            // Robolectric only records a started service; null means the app started no sync, and
            // the screen is shown as it is.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Backend.sync(service);
            }
            show(main);

            ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
            // Starts at 1 because section 0 already shows. A section that starts an activity, such
            // as the favourites, is printed from that activity instead of main.
            for (int section = 1; section < drawer.getCount(); section++) {
                shadowOf(drawer).performItemClick(section);
                ShadowLooper.idleMainLooper();
                Intent started = shadowOf(main).getNextStartedActivity();
                show(started == null ? main : launch(started));
            }
            shadowOf(drawer).performItemClick(0);
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.technology).performClick();
            show(launch(shadowOf(main).getNextStartedActivity()));
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Robolectric only records the intent, so the target class is loaded by name and built
        // with that intent.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A view that isn't visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("   web page " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
