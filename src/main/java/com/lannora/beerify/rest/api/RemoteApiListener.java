/*
 * Callback pair receiving either a parsed JSON response or a Volley error.
 */
package com.lannora.beerify.rest.api;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface RemoteApiListener {

    void onSuccess(JSONObject response);

    void onError(VolleyError error);

}
