/*
 * Shared flow for the featured screens. onCreate sends the subclass's request through RestModule
 * and hands the reply's "dataObject" entry to showDetails. The screen shows no content of its own.
 * It finishes after a success, a parse error or a network error alike, leaving only the opened
 * details screen or a toast.
 */
package com.lannora.socialbeer.activity.featured;

import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;
import com.lannora.socialbeer.activity.SocialBeerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks BeerServer for the id of a featured item ({"dataObject": {"beerId" | "breweryId": ...}}),
 * opens that item's details screen and closes.
 */
abstract class FeaturedActivity extends SocialBeerActivity {
    private static final String TAG = FeaturedActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestModule.getInstance().execute(createRequest(), new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A reply without "dataObject", or a JSONException thrown by the subclass
                    // while parsing, lands in the catch below.
                    showDetails(response.getJSONObject("dataObject"));
                } catch (JSONException e) {
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                    Toast.makeText(FeaturedActivity.this, "No featured item found.", Toast.LENGTH_LONG).show();
                }
                // Runs on both paths, so this screen leaves the back stack whether or not the
                // details opened.
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
                Toast.makeText(FeaturedActivity.this, "Server not responding.", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Called once per onCreate, so a recreated screen, for example after rotation, sends the
     * request again.
     */
    protected abstract BeerServerRequest createRequest();

    protected abstract void showDetails(JSONObject dataObject) throws JSONException;
}
