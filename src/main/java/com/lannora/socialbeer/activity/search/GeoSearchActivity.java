/*
 * Lists breweries near a given location, reusing the paging list screen of RandomBreweriesActivity
 * and overriding only the request, parser, title and colour. The Location travels in the intent
 * under "CURRENT_LOCATION", is saved under the same key across recreation, and createRequest turns
 * it into a latitude/longitude search.
 */
package com.lannora.socialbeer.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.RegionalBreweriesResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.search.EGeoUnit;
import com.lannora.beerify.rest.brewerydb.request.search.GeoSearchRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.list.RandomBreweriesActivity;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.DrawableFactory;

public class GeoSearchActivity extends RandomBreweriesActivity {

    private Location location;

    /**
     * Launch the activity passing the following arguments
     *
     * @param activity the parent activity
     * @param location the location to search
     */
    public static void start(Activity activity, Location location) {
        Intent i = new Intent(activity, GeoSearchActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("CURRENT_LOCATION", location);
        i.putExtras(b);
        activity.startActivity(i);
    }

    /**
     * location is assigned before super.onCreate, so it is already set if the base onCreate asks
     * for a request; a fresh launch needs the extras that start() puts in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restore from the saved state when present, else from the launching intent
        if (savedInstanceState != null) {
            location = savedInstanceState.getParcelable("CURRENT_LOCATION");
        } else {
            location = getIntent().getExtras().getParcelable("CURRENT_LOCATION");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the intent's key so onCreate reads both sources the same way.
        outState.putParcelable("CURRENT_LOCATION", location);

        super.onSaveInstanceState(outState);
    }

    @Override
    public RemoteApiPagingRequest createRequest() {
        // Searches a 100 km radius around the point, including unverified breweries; location must
        // be non-null here.
        GeoSearchRequest request = new GeoSearchRequest(location.getLatitude(), location.getLongitude());
        request.setVerifiedOnly(false);
        request.setUnit(EGeoUnit.KM);
        request.setRadius(100);
        return request;
    }

    @Override
    public ResponseParser<Brewery> createParser() {
        return new RegionalBreweriesResponseParser();
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.near_me);
    }

    /**
     * Example: with primaryColorRes at 5 the theme value is returned; at -1 the brewery explorer's
     * title colour resource is used instead.
     */
    @Override
    protected int getThemeColor() {
        // -1 means no theme color is set
        return AppThemeSingleton.getInstance().primaryColorRes != -1 ? AppThemeSingleton.getInstance().primaryColorRes : DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY);
    }

}
