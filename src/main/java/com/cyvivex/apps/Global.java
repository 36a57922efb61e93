/*
 * At process start, initializes the Base library with this Application and registers a
 * NetworkReceiver for connectivity-change broadcasts on the application context.
 */
package com.cyvivex.apps;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyvivex.apps.services.NetworkReceiver;
import com.thefinestartist.Base;

public class Global extends Application {

    public void onCreate(){
        super.onCreate();
        Base.initialize(this);
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
}
