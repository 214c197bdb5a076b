/*
 * Lists the beers of one brewery, reusing RandomBeersActivity's paging screen with a
 * brewery-scoped request, its own layout and a "Brewed by" title. start stores the brewery id and
 * name as extras; onCreate restores them before the parent runs, then points the inherited add
 * button at beer creation for this brewery. Both values are written back on save.
 */
package com.lannora.socialbeer.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryBeersRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;

public class BreweryBeersActivity extends RandomBeersActivity{

    String breweryId;
    String breweryName;

    public static void start(Activity currentActivity, Brewery brewery){
        Intent intent = new Intent(currentActivity, BreweryBeersActivity.class);

        Bundle extras = new Bundle();
        extras.putString("BREWERY_ID", brewery.getId());
        extras.putString("BREWERY_NAME", brewery.getName());

        intent.putExtras(extras);
        currentActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_detail;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so breweryId and breweryName are set when the parent's
        // setup runs.
        restoreState(savedInstanceState);

		super.onCreate(savedInstanceState);

        // Registered only after super.onCreate, once the parent's setup has run and the inherited
        // addButton is in place.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this brewery's id and name along with the theme color.
                CreateBeerActivity.launchWithBrewery(BreweryBeersActivity.this, getThemeColor(), breweryId,  breweryName);
            }
        });
	}

    @Override
    public String getScreenTitle() {
        // For a brewery named "Ale House" the title reads "Brewed by Ale House".
        return "Brewed by " +breweryName;
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        // Each call builds a new request from the current breweryId.
        return new GetBreweryBeersRequest(breweryId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("BREWERY_ID", breweryId);
        outState.putString("BREWERY_NAME", breweryName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state wins; a fresh launch expects the extras written by start.
     */
    private void restoreState(Bundle bundle){
        if(bundle != null){
            breweryId = bundle.getString("BREWERY_ID");
            breweryName = bundle.getString("BREWERY_NAME");
        }else{
            breweryId = getIntent().getExtras().getString("BREWERY_ID");
            breweryName = getIntent().getExtras().getString("BREWERY_NAME");
        }
    }
}
