/*
 * Issues one GET to the server_url string plus "hacks" and passes the raw response body to the
 * callback. A failure is only logged, so the callback is never called when the request fails.
 */
package com.cyvivex.apps.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyvivex.apps.R;
import com.cyvivex.apps.interfaces.VolleyCallback;

/**
 * Fetches the server's hack list and hands the response body to the callback.
 */
public class GetHacksFrom {

    private Context context;

    public GetHacksFrom(Context context) {
        this.context = context;
    }

    public void sendRequest(final VolleyCallback callback) {
        StringRequest request = new StringRequest(Request.Method.GET, context.getString(R.string.server_url) + "hacks",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccessResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("GetHacksFrom", "" + error);
                    }
                });
        // Each call creates a new request queue. Volley delivers both listeners on the main
        // thread.
        Volley.newRequestQueue(context).add(request);
    }
}
