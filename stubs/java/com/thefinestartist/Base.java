/*
 * Stand-in for the com.thefinestartist Base library, which no registry serves: only the members
 * this app calls. It keeps the application context that Global hands it.
 */
package com.thefinestartist;

import android.content.Context;
import android.content.res.AssetManager;

public class Base {

    private static Context context;

    public static void initialize(Context context) {
        Base.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }
}
