/*
 * Adds a card fragment to the main activity's content frame and checks that its card is attached,
 * has a positive elevation, and has a maximum elevation eight times that.
 */
package com.cyvivex.apps.cardlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.CardView;

import com.cyvivex.apps.R;
import com.cyvivex.apps.activities.MainNavigationlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One card in a fragment, added by a host activity. */
@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

    @Test
    public void addedCardRisesToEightTimesItsElevation() {
        MainNavigationlActivity host = Robolectric.buildActivity(MainNavigationlActivity.class).setup().get();
        CardFragment fragment = new CardFragment();
        // commitNow runs the transaction at once, so the card view already exists when it is
        // fetched on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();

        CardView card = fragment.getCardView();
        assertTrue(card.isAttachedToWindow());
        assertTrue(card.getCardElevation() > 0);
        // The 0.001 tolerance absorbs float rounding in the product.
        assertEquals(card.getCardElevation() * 8, card.getMaxCardElevation(), 0.001f);
    }
}
