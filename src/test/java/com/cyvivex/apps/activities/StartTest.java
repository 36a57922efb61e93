/*
 * Drives the splash and main activities under Robolectric, advancing the main looper by hand so
 * that timed and posted work runs only when a test asks for it. The first test checks the splash
 * title and its font, then splits the wait at 2.9 s and 3 s to pin the moment the splash hands
 * over to the main activity. The second test checks the loaded tricks, walks every drawer row, and
 * checks that the favourites row starts a separate activity.
 */
package com.cyvivex.apps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash, then the main screen and its drawer's sections. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsTitleInItsFontThenOpensMainScreenAfterThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TextView title = (TextView) splash.findViewById(R.id.hack_text);
        assertEquals("Life Hacks", title.getText().toString());
        assertEquals("fonts/comicbd.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());

        // Stopping 100 ms short of three seconds shows the hand-over does not come early; the next
        // 100 ms step then crosses the 3000 ms mark exactly.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainNavigationlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenLoadsTricksAndEverySectionOpensFromTheDrawer() {
        MainNavigationlActivity main = Robolectric.buildActivity(MainNavigationlActivity.class).setup().get();
        // Drains the work queued during setup, so the trick count below is read only after it has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(1000, MainNavigationlActivity.trickArray.size());
        assertNotNull(main.findViewById(R.id.technology));
        assertEquals("Categories", main.getSupportActionBar().getTitle().toString());

        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        String[] sections = main.getResources().getStringArray(R.array.sections);
        // Thirteen rows: row 0 returns to the categories screen, rows 1 to 11 each show a section
        // titled sections[i], and row 12 starts another activity instead.
        assertEquals(13, drawer.getCount());
        // The home button must be consumed, returning true, before the rows are clicked.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        for (int i = 1; i < 12; i++) {
            shadowOf(drawer).performItemClick(i);
            ShadowLooper.idleMainLooper();
            assertEquals(sections[i], main.getSupportActionBar().getTitle().toString());
        }
        // Row 11 was the last row clicked in the loop, and its layout holds a webview.
        assertNotNull(main.findViewById(R.id.webview));

        shadowOf(drawer).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertNotNull(main.findViewById(R.id.technology));

        shadowOf(drawer).performItemClick(12);
        Intent favourites = shadowOf(main).getNextStartedActivity();
        assertEquals(HackFullActivity.class.getName(), favourites.getComponent().getClassName());
        assertTrue(favourites.getBooleanExtra("favourites", false));
    }
}
