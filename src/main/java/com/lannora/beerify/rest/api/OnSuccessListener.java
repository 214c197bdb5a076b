package com.lannora.beerify.rest.api;

import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import org.json.JSONObject;

/**
 * Success side of OnErrorListener. It finds the listener by its call's key, removes it, then calls
 * onSuccess once.
 */
public class OnSuccessListener implements Response.Listener<JSONObject> {

    private static final String tag = OnSuccessListener.class.getName();

    private SparseArray<RemoteApiListener> listeners;
    private String key;

    public OnSuccessListener(String key, SparseArray<RemoteApiListener> listeners) {
        this.listeners = listeners;
        this.key = key;
    }

    public void handleResponse(JSONObject response) {
        VolleyLog.d(tag, "Response: " + response.toString());
        RemoteApiListener listener = listeners.get(key.hashCode());
        // Removal happens even when no listener was found, so a later response for the same key
        // finds nothing.
        listeners.remove(key.hashCode());
        if (response != null && listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }
}
