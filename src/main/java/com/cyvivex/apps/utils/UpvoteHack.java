/*
 * Posts a form holding a hack id and a vote as text to the server_url string plus "upvote". Both
 * values are fixed in the constructor, so each instance sends one vote. The response and any error
 * are only logged.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one vote for a hack to the server: 1 to upvote it, -1 to take the upvote back.
 */
public class UpvoteHack {

    private Context context;
    private String id;
    private int vote;

    public UpvoteHack(Context context, String id, int vote) {
        this.context = context;
        this.id = id;
        this.vote = vote;
    }

    public void sendRequest() {
        StringRequest request = new StringRequest(Request.Method.POST, context.getString(R.string.server_url) + "upvote",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("UpvoteHack", response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("UpvoteHack", "" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("vote", String.valueOf(vote));
                return params;
            }
        };
        // The call returns at once; the answer arrives later on the main thread, where it is only
        // logged.
        Volley.newRequestQueue(context).add(request);
    }
}
