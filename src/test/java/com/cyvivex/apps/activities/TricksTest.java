/*
 * Exercises the ten trick lists and the trick detail screen, against a fresh main activity built
 * before each test. Helpers open a list by clicking its drawer row and read a row's text through
 * the adapter. They build the detail activity only after setting the static trickPositionSelected,
 * which decides the trick it shows. The tests check that the lists page through the tricks by
 * hundreds and that swipes move through all 1000 tricks, wrapping at both ends. They also check
 * the Favorite, Copy and Share buttons, including the favourites string kept in shared
 * preferences.
 */
package com.cyvivex.apps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The ten trick lists and the trick detail. */
@RunWith(RobolectricTestRunner.class)
public class TricksTest {

    /**
     * Rebuilt by openMainScreen before every test, so each test starts from the categories screen.
     */
    private MainNavigationlActivity main;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainNavigationlActivity.class).setup().get();
    }

    private ListView openList(int section) {
        // Drawer rows 1 to 10 each open one list of a hundred tricks; the idle lets the screen
        // swap finish before the list view is looked up.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(section);
        ShadowLooper.idleMainLooper();
        return (ListView) main.findViewById(R.id.listViewTricks);
    }

    private static String row(ListView list, int position) {
        // Asks the adapter for a fresh row view, with no view to reuse, and reads its text field.
        TextView row = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textViewTrick);
        return row.getText().toString();
    }

    private TrickDetailActivity openTrick(int position) {
        // The detail screen picks its trick from this shared static index, so it must be set
        // before the activity is built.
        MainNavigationlActivity.trickPositionSelected = position;
        return Robolectric.buildActivity(TrickDetailActivity.class).setup().get();
    }

    private static String shown(TrickDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.textViewTrickDetail)).getText().toString();
    }

    private static void swipe(TrickDetailActivity detail, float fromX, float toX) {
        // A down event at fromX and an up event at toX. The tests move left (300 to 100) for the
        // next trick, right for the previous one, and not at all for no change.
        detail.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        detail.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static void press(TrickDetailActivity detail, String word) {
        ArrayList<View> found = new ArrayList<>();
        // Buttons are found by their visible label, so renaming a label breaks the lookup; the
        // first match is clicked.
        detail.findViewById(R.id.layoutTrickdetail).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void listShowsItsHundredTricksInTheFontAndATapOpensTheTrick() {
        ListView list = openList(1);
        assertEquals(100, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Trick 1: a life hack worth knowing.", first.getText().toString());
        assertEquals("fonts/comicbd.ttf", shadowOf(first.getTypeface()).getFontDescription().getFamilyName());

        // Position 4 is the fifth row, so the detail screen should show Trick 5.
        shadowOf(list).performItemClick(4);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TrickDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Trick 5: a life hack worth knowing.", shown(openTrick(MainNavigationlActivity.trickPositionSelected)));
    }

    @Test
    public void eachListShowsItsOwnHundredAndATapSelectsTheListWideIndex() {
        for (int section = 1; section <= 10; section++) {
            // Section s covers tricks (s-1)*100+1 through s*100; for example, section 3 runs from
            // Trick 201 to Trick 300.
            int offset = (section - 1) * 100;
            ListView list = openList(section);
            assertEquals(100, list.getAdapter().getCount());
            assertTrue(row(list, 0).startsWith("Trick " + (offset + 1) + ":"));
            assertTrue(row(list, 99).startsWith("Trick " + (offset + 100) + ":"));
            shadowOf(list).performItemClick(5);
            // The stored index counts across all 1000 tricks, not within the list: clicking
            // position 5 in section 3 stores 205.
            assertEquals(offset + 5, MainNavigationlActivity.trickPositionSelected);
        }
    }

    @Test
    public void detailSwipesToTheNextTrickAndFavoritesCopiesAndSharesIt() {
        TrickDetailActivity detail = openTrick(0);
        assertEquals("Trick 1: a life hack worth knowing.", shown(detail));
        // Moving from x 300 to x 100 advances by one trick.
        swipe(detail, 300, 100);
        String trick = "Trick 2: a life hack worth knowing.";
        assertEquals(trick, shown(detail));

        press(detail, "Favorite");
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        // A second press on the same trick is refused rather than stored twice, so the count below
        // stays at 1.
        press(detail, "Favorite");
        assertEquals("Already in Favorite", ShadowToast.getTextOfLatestToast());
        SharedPreferences favorites = detail.getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        // Each favourite is stored with the *@#& marker appended, and a separate counter tracks
        // how many are stored.
        assertEquals(trick + "*@#&", favorites.getString("FAVORITE_MESSAGES", ""));
        assertEquals(1, favorites.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0));

        press(detail, "Copy");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(trick, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        press(detail, "Share");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Life Hack: " + trick));
    }

    @Test
    public void swipesWrapAtBothEndsAndFavoritesAreJoinedByTheMarker() {
        TrickDetailActivity detail = openTrick(0);
        // Moving right from the first trick wraps round to the last one, Trick 1000.
        swipe(detail, 100, 300);
        assertEquals("Trick 1000: a life hack worth knowing.", shown(detail));
        press(detail, "Favorite");
        swipe(detail, 300, 100);
        assertEquals("Trick 1: a life hack worth knowing.", shown(detail));
        press(detail, "Favorite");
        // With no horizontal movement, the shown trick stays the same.
        swipe(detail, 200, 200);
        assertEquals("Trick 1: a life hack worth knowing.", shown(detail));

        SharedPreferences favorites = detail.getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        // Favourites are joined in the order they were added, each one ending with the marker.
        assertEquals("Trick 1000: a life hack worth knowing.*@#&Trick 1: a life hack worth knowing.*@#&",
                favorites.getString("FAVORITE_MESSAGES", ""));
        assertEquals(2, favorites.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0));
    }
}
