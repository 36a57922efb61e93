/*
 * Shows a web page in a WebView inside this fragment, with a progress dialog over it while pages
 * load. onCreateView builds the dialog first, then checks connectivity, then attaches
 * WebClientClass and starts the load. WebClientClass shares the fragment's pd field: it shows pd
 * when a page starts and dismisses it when the page finishes. The connectivity check only hides
 * the WebView and shows an alert when offline; the load is still started. onDestroyView closes pd,
 * and onViewCreated sets the activity title.
 */
package com.cyvivex.apps.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.cyvivex.apps.R;

import java.util.ArrayList;

public class Fragment_Newest extends Fragment {

    String URL = "http://www.blog.example/2017/02/life-hacks.html";

    ViewGroup myContainer;
    LayoutInflater myInflater;
    View rootView;
    WebView mWebView;
    static ArrayList<String> newestTricksArrayList;
    static int trickPositionSelected, numberOfItemsInNewest;

    ListView listViewTricks;
    TricksListAdapter trickListAdapter;

    Parcelable state;

    /**
     * Loading dialog shared with WebClientClass: shown in onPageStarted, dismissed in
     * onPageFinished and again in onDestroyView.
     */
    ProgressDialog pd;
    String Error;
    String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myContainer = container;
        myInflater = inflater;
        rootView = inflater.inflate(R.layout.newest_webview, container, false);

        mWebView = (WebView) rootView.findViewById(R.id.webview);
        // The dialog must exist before the WebViewClient is attached and loadUrl is called,
        // because the client's callbacks call pd.show() and pd.isShowing() and would hit a null
        // field otherwise.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Loading ..");
        pd.setMessage("Wait till the page is loaded.\n\n");

        // check internet connection
        checkInternetConnectionAndShowDialog();

        // A custom client means link taps and redirects load inside this WebView, and each of them
        // starts a new page, so pd reappears on every navigation.
        WebClientClass webViewClient = new WebClientClass();
        mWebView.setWebViewClient(webViewClient);

        // The stock WebChromeClient handles JavaScript dialogs, page titles and progress events
        // for the WebView.
        WebChromeClient webChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.loadUrl("http://1000lifehacks.com/");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport lays the page out at its own viewport width, then
        // zooms out to fit the screen; built-in zoom lets the user pinch back in.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        return rootView;
    }


    /**
     * Both callbacks run on the UI thread, so touching the dialog here needs no thread handoff.
     */
    public class WebClientClass extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pd.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only a showing dialog is dismissed; onPageFinished can fire more than once for a
            // single load, and pd may already be closed.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Empty subclass with no overrides, so it behaves exactly like WebChromeClient.
     */
    public class WebChromeClass extends WebChromeClient {
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to this screen's activity, so it closes with the view.
        pd.dismiss();
        super.onDestroyView();
    }

    /**
     * Counts the device as online if mobile, Wi-Fi or WiMAX is connected or still
     * connecting. A type the device lacks returns null and counts as unavailable. With none
     * online, the WebView is hidden and an info alert is shown.
     */
    public void checkInternetConnectionAndShowDialog() {
        // Each flag stays false unless its network type exists on the device and reports connected
        // or connecting.
        boolean is_wifi_available = false;
        boolean is_mobile_available = false;
        boolean is_another_network_available = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo another_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        if (mobile_info != null) {
            if (mobile_info.isConnectedOrConnecting())
            {
                is_mobile_available = true;
            }
        }
        if (wifi_info != null) {
            if (wifi_info.isConnectedOrConnecting())
            {
                is_wifi_available = true;
            }
        }
        if (another_info != null) {
            if (another_info.isConnectedOrConnecting())
            {
                is_another_network_available = true;
            }
        }
        // Any one type is enough: for example, Wi-Fi off but mobile still connecting keeps the
        // WebView visible.
        if ((is_wifi_available) || (is_mobile_available) || is_another_network_available) {
            mWebView.setVisibility(View.VISIBLE);
        } else {
            mWebView.setVisibility(View.INVISIBLE);
            // The alert only informs. Its OK handler and dismiss listener are empty, so closing it
            // leaves the WebView invisible until the view is created again.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Not Connected");
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
            alertDialog.setMessage("Internet not Available. Please connect to Internet"
                    + " and try again.\n\n");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here rather than in onCreateView so the title changes once the fragment's view
        // exists; the host activity's title then reads Latest.
        getActivity().setTitle("Latest");
    }


}
