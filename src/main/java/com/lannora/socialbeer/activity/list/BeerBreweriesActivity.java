/*
 * Shows the breweries tied to one beer, reusing the paging list screen of RandomBreweriesActivity
 * but feeding it a request scoped to a beer id. start puts the id into the launch intent,
 * restoreState reads it back before the parent's setup runs, and onSaveInstanceState keeps it
 * across recreation.
 */
package com.lannora.socialbeer.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerBreweriesRequest;
import com.lannora.socialbeer.R;

public class BeerBreweriesActivity extends RandomBreweriesActivity{
    /**
     * The fully qualified class name serves as the single key for both the launch extra and the
     * saved-state entry, so the two paths stay in step.
     */
    private static final String EXTRA_KEY = BeerBreweriesActivity.class.getName();

    public static void start(Activity currentActivity, String beerId){
        Intent intent = new Intent(currentActivity, BeerBreweriesActivity.class);

        Bundle extras = new Bundle();
        extras.putString(EXTRA_KEY, beerId);

        intent.putExtras(extras);
        currentActivity.startActivity(intent);
    }

    private String beerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so beerId is already set when the parent's setup code runs.
        restoreState(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.title_activity_beer_breweries);
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        // Each call builds a new request from the current beerId.
        return new GetBeerBreweriesRequest(beerId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_KEY, beerId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state takes priority; only a fresh launch reads the intent, which expects the extras
     * that start puts there.
     */
    private void restoreState(Bundle bundle){
        if(bundle != null){
            beerId = bundle.getString(EXTRA_KEY);
        }else{
            Bundle extras = getIntent().getExtras();
            beerId = extras.getString(EXTRA_KEY);
        }
    }
}
