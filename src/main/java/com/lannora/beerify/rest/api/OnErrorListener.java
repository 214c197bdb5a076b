package com.lannora.beerify.rest.api;

import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * Delivers a Volley error to the listener registered under its call's key. The entry is removed
 * first, so a registration fires at most once.
 */
public class OnErrorListener implements Response.ErrorListener {

    private static final String tag = OnErrorListener.class.getName();

    private SparseArray<RemoteApiListener> listeners;
    private String key;

    public OnErrorListener(String key, SparseArray<RemoteApiListener> listeners) {
        this.listeners = listeners;
        this.key = key;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(tag, "Error: " + error.getMessage());
        // Nothing is called if the entry was never stored or was already taken by an earlier
        // callback.
        RemoteApiListener listener = listeners.get(key.hashCode());
        listeners.remove(key.hashCode());
        if (error != null && listener != null) {
            listener.onError(error);
        }
    }
}
