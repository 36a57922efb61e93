package com.cyvivex.apps;

import android.app.Application;

import com.thefinestartist.Base;

/**
 * Initializes the Base library once per process, before any activity starts.
 */
public class Global extends Application {

    public void onCreate(){
        super.onCreate();
        Base.initialize(this);

    }
}
