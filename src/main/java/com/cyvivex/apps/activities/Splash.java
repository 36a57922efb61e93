/*
 * Splash screen: it applies a font loaded from assets to the heading, builds a DatabaseHandler
 * when SaveSharePref reports an open count of zero, and then posts a delayed task. After
 * SPLASH_TIME_OUT the task starts MainNavigationlActivity and finishes this activity, so Back does
 * not return to the splash.
 */
package com.cyvivex.apps.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvivex.apps.R;
import com.cyvivex.apps.database.DatabaseHandler;
import com.cyvivex.apps.utils.SaveSharePref;
import com.thefinestartist.Base;

public class Splash extends AppCompatActivity {

    TextView hTextView;
    private Typeface typeface;
    private String fontpath = "fonts/comicbd.ttf";
    private ProgressBar avi;
    /**
     * Delay in milliseconds before the navigation task runs.
     */
    int SPLASH_TIME_OUT = 3000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        typeface = Typeface.createFromAsset(getAssets(), fontpath);
        hTextView = (TextView)findViewById(R.id.hack_text);
        hTextView.setTypeface(typeface);
        int i = SaveSharePref.getAppOpenCount(Base.getContext());
        // Only a zero open count takes this branch, so the handler is constructed on the first
        // counted launch.
        if (i==0){
            DatabaseHandler db = new DatabaseHandler(Base.getContext());
        }

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate, so run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                        Intent i = new Intent(Base.getContext(), MainNavigationlActivity.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    }


        }, SPLASH_TIME_OUT);

    }


    /**
     * True only when an active network exists and is fully connected; a network that is still
     * connecting counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
