/*
 * Shows a single trick taken from the static list MainNavigationlActivity.trickArray, starting at
 * MainNavigationlActivity.trickPositionSelected. Both statics must be set, with the position in
 * range, before this activity starts. Horizontal swipes step through the list and wrap around at
 * both ends. The favorite, copy and share actions always use the trick currently on screen.
 * Favorites are kept in the private preferences file FAVORITEMESSAGES as one delimited string plus
 * a separate count.
 */
package com.cyvivex.apps.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvivex.apps.R;

import java.util.ArrayList;

public class TrickDetailActivity extends Activity {

    TextView textViewTrickDetail;
    LinearLayout trickDetailLayout;
    int position, index, max;
    ArrayList<String> tricksArrayList;
    String trick, favoriteTricks;

    SharedPreferences shfObject;
    SharedPreferences.Editor shfEditorObject;


    float x1,x2;
    float y1, y2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trick_detail);
        // The editor is created once and reused by addToFavorite for both of its commits.
        shfObject = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
        shfEditorObject = shfObject.edit();
        textViewTrickDetail = (TextView)findViewById(R.id.textViewTrickDetail);
        trickDetailLayout = (LinearLayout)findViewById(R.id.layoutTrickdetail);
        position = MainNavigationlActivity.trickPositionSelected;
        index = position;
        tricksArrayList = MainNavigationlActivity.trickArray;
        // max is read once, so the wrap in handleSwipeEvent assumes the list size stays the same
        // while this screen is open.
        max = tricksArrayList.size();
        trickDetailLayout.setBackgroundResource(R.drawable.back1);
        trick = tricksArrayList.get(index);

        // set font of trickdetail text
        String fontPath = "fonts/comicbd.ttf";

        // Loading Font Face
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);

        // Applying font
        textViewTrickDetail.setTypeface(tf);
        textViewTrickDetail.setText(trick);

    }

    /**
     * These public methods take a View so that layout onClick attributes can call them; each one
     * delegates to a method with no arguments.
     */
    public void addToFavorite(View view) {
        addToFavorite();
    }

    public void copyTheTrick(View view)
    {
        copyMessage();
    }

    public void shareTheTrick(View view)
    {
        shareMessage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only down and up are tracked and moves are ignored, so a swipe is judged from its start
        // and end x alone, and vertical travel plays no part.
        switch(action){
            case(MotionEvent.ACTION_DOWN):{
                x1 = event.getX();
                y1 = event.getY();
                break;
            }
            case(MotionEvent.ACTION_UP):{
                x2 = event.getX();
                y2 = event.getY();
                // Any horizontal difference counts: down at x=200 and up at x=150 is a left swipe
                // and shows the next trick. Equal x values change nothing.
                if(x1 < x2){
                    // right swipe
                    index = index -1;
                    handleSwipeEvent();
                }
                if(x1 > x2){
                    // left swipe
                    index = index +1;
                    handleSwipeEvent();
                }
                break;
            }

        }

        // Returns false, reporting the event as not consumed.
        return false;
    }

    /**
     * Wraps the index at both ends. Stepping back from 0 gives -1, which becomes max-1; stepping
     * forward from max-1 gives max, which becomes 0. With max 5, index 4 plus one shows index 0.
     */
    public void handleSwipeEvent() {
        if(index==-1) {
            index = max-1;

        }
        if(index == max)
        {
            index =0;
        }
        trick = tricksArrayList.get(index);
        textViewTrickDetail.setText(trick);
        trickDetailLayout.setBackgroundResource(R.drawable.back1);
        favoriteTricks = shfObject.getString("FAVORITE_MESSAGES", "");

    }

    void shareMessage() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        String mTitle = "Life Hack: ";
        String mThanks = "\n\nFrom Life hacks app, Download at :";
        String mDownloadLink = "http://play.google.com/store/apps/details?id=";
        intent.setAction(Intent.ACTION_SEND);
        // The share text joins the title, the trick, a thanks line, the store link prefix and this
        // app's package name, in that order.
        intent.putExtra(Intent.EXTRA_TEXT, mTitle + trick + mThanks + mDownloadLink + packageName);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share this"));
    }

    void copyMessage()
    {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Message", trick);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
    }

    void addToFavorite()
    {
        int numberOfItem;
        String previousFavoriteMessages = shfObject.getString("FAVORITE_MESSAGES", "");
        numberOfItem = shfObject.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0);
        // A trick counts as already saved if its text appears anywhere in the stored string.
        if (previousFavoriteMessages.contains(trick)) {
            Toast.makeText(this, "Already in Favorite", Toast.LENGTH_LONG).show();
        } else {
            // Each entry is followed by the *@#& separator, so a reader can split on it; saving A
            // and then B stores A*@#&B*@#&.
            String newFavoriteMessages = previousFavoriteMessages + trick + "*@#&";
            shfEditorObject.putString("FAVORITE_MESSAGES", newFavoriteMessages);
            shfEditorObject.commit();
            Toast.makeText(this, "Added to Favorite", Toast.LENGTH_LONG).show();
            // The count goes up only when an entry was appended, so it tracks the number of stored
            // entries.
            numberOfItem++;
            shfEditorObject.putInt("NUMBER_OF_FAVORITE_MESSAGES", numberOfItem);
            shfEditorObject.commit();

        }
    }

}
