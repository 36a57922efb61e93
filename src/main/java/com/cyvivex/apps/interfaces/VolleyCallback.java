/*
 * Receives the body of a successful network response as text.
 */
package com.cyvivex.apps.interfaces;

public interface VolleyCallback {
    void onSuccessResponse(String result);
}
