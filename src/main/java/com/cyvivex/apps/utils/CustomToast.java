package com.cyvivex.apps.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a toast.
 */
public class CustomToast {

    public CustomToast(Context context) {
    }

    public void setCustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
