/*
 * Tests the Latest section, drawer position 11, on a freshly built main screen. One test checks
 * the title, the loaded address and that a progress dialog shows between the page's start and
 * finish. The other removes both the mobile and the wifi network and checks that the WebView hides
 * and a "Not Connected" alert shows.
 */
package com.cyvivex.apps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.cyvivex.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Latest, the web page in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class LatestTest {

    private WebView openLatest(MainNavigationlActivity main) {
        // Position 11 is Latest in selectSection's array; idling lets the fragment commit so the
        // WebView can be found.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(11);
        ShadowLooper.idleMainLooper();
        return (WebView) main.findViewById(R.id.webview);
    }

    @Test
    public void latestLoadsItsPageUnderTheProgressDialog() {
        MainNavigationlActivity main = Robolectric.buildActivity(MainNavigationlActivity.class).setup().get();
        WebView webView = openLatest(main);
        assertEquals("Latest", main.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("http://1000lifehacks.com/", shadowOf(webView).getLastLoadedUrl());

        // The page callbacks are called by hand, since Robolectric's WebView loads nothing and
        // would never call them.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://1000lifehacks.com/", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageFinished(webView, "http://1000lifehacks.com/");
        assertFalse(progress.isShowing());
    }

    @Test
    public void withNoNetworkTheViewHidesAndAnAlertSaysSo() {
        MainNavigationlActivity main = Robolectric.buildActivity(MainNavigationlActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set to null so no connection is reported. This has to happen
        // before the section opens, because the check runs when it opens.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        WebView webView = openLatest(main);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Not Connected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
