/*
 * Tests the category cards end to end against a HackServer loaded from a data file. Before each
 * test the hacks are synced into the local store through UpdateViaBroadCast and the main screen is
 * built; after each test the server stops. Helpers press a category button and return the recorded
 * intent, build HackFullActivity from it and take the ViewPager that is its whole content, and
 * find a card by the tag "myview" plus its position. The tests cover the category filter, titles,
 * counts and pos, the upvote round trip through store and server, copy, share and favourite, and
 * the favourites screen.
 */
package com.cyvivex.apps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvivex.apps.Backend;
import com.cyvivex.apps.R;
import com.cyvivex.apps.database.DatabaseHandler;
import com.cyvivex.apps.pojo.HackList;
import com.cyvivex.apps.services.UpdateViaBroadCast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.HackServer;

/** The categories, their hack cards, the card actions and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class HackCardsTest {

    /**
     * One entry per category button; the first test expects each category to hold exactly three
     * hacks.
     */
    private static final int[] BUTTONS = {R.id.technology, R.id.food, R.id.health, R.id.solutions, R.id.money,
            R.id.life, R.id.survival, R.id.party, R.id.brainy, R.id.extras};

    private Application app;
    private HackServer server;
    private MainNavigationlActivity main;

    @Before
    public void syncHacksAndOpenMainScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Backend.start("stubs/server/hacks.tsv");
        // Runs the sync service directly, so the cards show what the data file holds.
        Backend.sync(new Intent(app, UpdateViaBroadCast.class));
        main = Robolectric.buildActivity(MainNavigationlActivity.class).setup().get();
        // Lets the fragment transaction commit, so the category buttons exist before a test
        // presses one.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent pressCategory(int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private ViewPager open(Intent intent) {
        HackFullActivity cards = Robolectric.buildActivity(HackFullActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // HackFullActivity sets the pager itself as its content view, so the pager is the content
        // frame's first child.
        return (ViewPager) ((ViewGroup) cards.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View card(ViewPager pager, int position) {
        // Returns null for a page the pager has not built, so a card is looked up again after
        // paging.
        return pager.findViewWithTag("myview" + position);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int icon(View card) {
        // Compares drawables by the resource id they were created from, since drawable objects are
        // not compared by content.
        return shadowOf(((ImageView) card.findViewById(R.id.upvote)).getDrawable()).getCreatedFromResId();
    }

    private static void page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    private static int pageListeners(ViewPager pager) throws Exception {
        // Reads ViewPager's private listener list by reflection, to check that paging adds no
        // listeners.
        java.lang.reflect.Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(pager)).size();
    }

    /** The nth image that the share button stores fails to be written, as without storage rights. */
    private void refuseStoredImage(int nth) {
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + nth), () -> {
                    throw new SecurityException("no storage");
                });
    }

    @Test
    public void eachCategoryButtonOpensOnlyThatCategorysHacks() {
        for (int button : BUTTONS) {
            String name = ((Button) main.findViewById(button)).getText().toString();
            Intent intent = pressCategory(button);
            assertEquals(HackFullActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(name, intent.getStringExtra("name"));
            ViewPager pager = open(intent);
            // Each category has three cards, numbered from 1 in the title: page 0 of Food & Drinks
            // reads "1 Food & Drinks".
            assertEquals(3, pager.getAdapter().getCount());
            for (int position = 0; position < 3; position++) {
                page(pager, position);
                assertEquals((position + 1) + " " + name, text(card(pager, position), R.id.titleTextView));
            }
        }
    }

    @Test
    public void cardsAreNumberedWithTheirVoteCountsAndPosFollowsThePageShown() {
        ViewPager pager = open(pressCategory(R.id.food));
        View first = card(pager, 0);
        assertEquals("1 Food & Drinks", text(first, R.id.titleTextView));
        assertEquals("Freeze leftover coffee in ice cube trays for iced coffee.", text(first, R.id.contentTextView));
        assertEquals("(14)", text(first, R.id.upvotecount));
        // pos is 0 with no page event at all, and moving to page 2 sets it through the listener.
        assertEquals(0, HackFullActivity.pos);
        page(pager, 2);
        assertEquals(2, HackFullActivity.pos);
        assertEquals("3 Food & Drinks", text(card(pager, 2), R.id.titleTextView));
    }

    @Test
    public void upvoteFollowsIconCountStoreAndServerAndASecondTapTakesItBack() throws Exception {
        ViewPager pager = open(pressCategory(R.id.food));
        View first = card(pager, 0);
        // Counted before any paging, so the later check shows that paging back and forth adds no
        // listeners.
        int listeners = pageListeners(pager);
        DatabaseHandler db = new DatabaseHandler(app);

        first.findViewById(R.id.upvote).performClick();
        assertEquals(R.drawable.ic_like_done, icon(first));
        assertEquals("(15)", text(first, R.id.upvotecount));
        // The upvote is kept in the local store under id "42", which is what keeps the icon right
        // when the card is rebuilt.
        assertTrue(db.CheckIsDataAlreadyInDBorNot("42"));
        // The POST runs asynchronously; await idles the looper until the server count moves from
        // 14 to 15.
        Backend.await(() -> Backend.serverUpvotes("42") == 15);

        page(pager, 1);
        assertEquals(R.drawable.ic_like, icon(card(pager, 1)));
        assertEquals(R.drawable.ic_like_done, icon(first));
        page(pager, 2);
        // Paging to 2 and back may rebuild card 0, so it is looked up again and must still show
        // the done icon.
        page(pager, 0);
        assertEquals(listeners, pageListeners(pager));
        first = card(pager, 0);
        assertEquals(R.drawable.ic_like_done, icon(first));

        // A second tap takes the vote back: the icon, the count (15 to 14), the store and the
        // server all revert.
        first.findViewById(R.id.upvote).performClick();
        assertEquals(R.drawable.ic_like, icon(first));
        assertEquals("(14)", text(first, R.id.upvotecount));
        assertFalse(db.CheckIsDataAlreadyInDBorNot("42"));
        Backend.await(() -> Backend.serverUpvotes("42") == 14);

        // A third tap votes again, so the toggle keeps working after the vote is taken back.
        first.findViewById(R.id.upvote).performClick();
        assertEquals(R.drawable.ic_like_done, icon(first));
        assertTrue(db.CheckIsDataAlreadyInDBorNot("42"));
        Backend.await(() -> Backend.serverUpvotes("42") == 15);
    }

    @Test
    public void cardCopiesSharesAsAnImageAndSavesTheCardOnScreenOnce() {
        ViewPager pager = open(pressCategory(R.id.party));
        page(pager, 1);
        View shown = card(pager, 1);
        String hack = text(shown, R.id.contentTextView);

        shown.findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(hack, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shown.findViewById(R.id.share).performClick();
        View buttons = pager.findViewWithTag("linear1");
        // The button row is hidden while the card is drawn into the image and shows again after
        // 1.5 seconds.
        assertEquals(View.INVISIBLE, buttons.getVisibility());
        // Sharing goes through a chooser, so the image intent sits in the chooser's EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // Storing the second image fails, so this share starts nothing, yet the button row still
        // comes back.
        refuseStoredImage(2);
        shown.findViewById(R.id.share).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, buttons.getVisibility());

        shown.findViewById(R.id.favourite).performClick();
        // Two taps save the card once, as the second tap finds it already saved.
        shown.findViewById(R.id.favourite).performClick();
        List<HackList> favourites = new DatabaseHandler(app).getFavouriteHacks();
        assertEquals(1, favourites.size());
        assertEquals(hack, favourites.get(0).getContent());
        assertEquals("Party", favourites.get(0).getCategory());
    }

    @Test
    public void favouritesShowTheSavedCardsNewestFirst() {
        ViewPager party = open(pressCategory(R.id.party));
        card(party, 0).findViewById(R.id.favourite).performClick();
        ViewPager brainy = open(pressCategory(R.id.brainy));
        card(brainy, 0).findViewById(R.id.favourite).performClick();

        // Drawer position 12 is the favourites, which start a new activity instead of a fragment.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(12);
        ViewPager favourites = open(shadowOf(main).getNextStartedActivity());
        assertEquals(2, favourites.getAdapter().getCount());
        View newest = card(favourites, 0);
        // Brainy was saved last and comes first; its title is the category name, with no number.
        assertEquals("Brainy", text(newest, R.id.titleTextView));
        assertEquals(text(card(brainy, 0), R.id.contentTextView), text(newest, R.id.contentTextView));

        newest.findViewById(R.id.favourite).performClick();
        // On the favourites screen the favourite button saves nothing and shows this toast
        // instead.
        assertEquals("Already Your Favourite.", ShadowToast.getTextOfLatestToast());
        refuseStoredImage(1);
        newest.findViewById(R.id.share).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The failed share leaves both saved favourites in place.
        assertEquals(2, new DatabaseHandler(app).getFavouriteHacks().size());
    }
}
