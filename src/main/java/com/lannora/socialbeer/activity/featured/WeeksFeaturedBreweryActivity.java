/*
 * Shows the week's featured brewery. It gives the FeaturedActivity base a request for that
 * brewery's id, and showDetails turns a JSON data object into a brewery and opens the brewery
 * details screen for it.
 */
package com.lannora.socialbeer.activity.featured;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.bzstart.parser.UserBreweryParser;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;
import com.lannora.beerify.rest.bzstart.request.GetWeeklyFeaturedBreweryIdRequest;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.core.DrawableFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The brewery of the week.
 */
public class WeeksFeaturedBreweryActivity extends FeaturedActivity {

    @Override
    protected BeerServerRequest createRequest() {
        return new GetWeeklyFeaturedBreweryIdRequest();
    }

    @Override
    protected void showDetails(JSONObject dataObject) throws JSONException {
        Brewery brewery = new Brewery();
        // The brewery carries only the id that UserBreweryParser reads from the data object, so
        // the details screen starts with nothing but that id.
        brewery.setId(new UserBreweryParser().parseBrewery(dataObject).getBreweryId());
        // The colour resource for the brewery explorer type is passed along for the details title.
        BreweryDetailsActivity.launch(this, brewery, DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY));
    }
}
