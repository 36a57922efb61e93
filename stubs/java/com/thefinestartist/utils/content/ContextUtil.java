/*
 * Stand-in for the com.thefinestartist ContextUtil, which no registry serves: only the members this
 * app calls, each handed on to the application context that Base keeps.
 */
package com.thefinestartist.utils.content;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.thefinestartist.Base;

public class ContextUtil {

    public static Object getSystemService(String name) {
        return Base.getContext().getSystemService(name);
    }

    public static Context getApplicationContext() {
        return Base.getContext();
    }

    public static ContentResolver getContentResolver() {
        return Base.getContext().getContentResolver();
    }

    /**
     * The application context is not an activity, so the intent starts a new task.
     */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Base.getContext().startActivity(intent);
    }
}
