/*
 * Builds a ViewPager as the whole screen and fills it with cards read through DatabaseHandler. The
 * favourites branch reads getFavouriteHacks into a CardPagerAdapterFavourite and returns. The
 * category branch scans every row of convertCursorToJSON and keeps those whose categoryname equals
 * the name extra. The static pos is reset on each create and, in the category branch only, updated
 * by a page listener, so it follows the page shown on the last category screen built.
 */
package com.cyvivex.apps.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyvivex.apps.cardlibrary.CardItem;
import com.cyvivex.apps.cardlibrary.CardPagerAdapter;
import com.cyvivex.apps.cardlibrary.CardPagerAdapterFavourite;
import com.cyvivex.apps.database.DatabaseHandler;
import com.cyvivex.apps.pojo.HackList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through the hacks of the category named by the "name" extra as cards, or through the saved
 * favourites when the "favourites" extra is true. The action bar shows the name.
 */
public class HackFullActivity extends AppCompatActivity {

    /**
     * The index of the card on screen, which CardPagerAdapter's favourite button saves.
     */
    public static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        // Reset because pos is static and would otherwise keep the last page of an earlier screen,
        // while the new pager starts on page 0.
        pos = 0;
        ViewPager viewPager = new ViewPager(this);
        setContentView(viewPager);
        DatabaseHandler databaseHandler = new DatabaseHandler(this);

        if (getIntent().getBooleanExtra("favourites", false)) {
            CardPagerAdapterFavourite favouriteAdapter = new CardPagerAdapterFavourite(viewPager);
            for (HackList favourite : databaseHandler.getFavouriteHacks()) {
                // Favourites keep no vote count or server id, so each card gets 0 upvotes and no
                // id.
                favouriteAdapter.addCardItem(new CardItem(favourite.getCategory(), favourite.getContent(), 0));
            }
            viewPager.setAdapter(favouriteAdapter);
            // Returning here leaves pos at 0 and adds no page listener for the favourites screen.
            return;
        }

        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(viewPager);
        JSONArray allHacks = databaseHandler.convertCursorToJSON();
        for (int i = 0; i < allHacks.length(); i++) {
            JSONObject hack = allHacks.optJSONObject(i);
            // The name extra must be present, since equals is called on it; the match is exact and
            // case-sensitive.
            if (name.equals(hack.optString("categoryname"))) {
                // optInt gives 0 when upvotes is missing or not numeric; the server id goes to the
                // adapter with each card.
                cardPagerAdapter.addCardItem(new CardItem(name, hack.optString("hack"), hack.optInt("upvotes")),
                        hack.optString("id"));
            }
        }
        viewPager.setAdapter(cardPagerAdapter);
        // The listener is added after setAdapter, and the first page raises no selection event, so
        // the reset above covers page 0.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pos = position;
            }
        });
    }
}
