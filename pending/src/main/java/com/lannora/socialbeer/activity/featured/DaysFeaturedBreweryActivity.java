package com.lannora.socialbeer.activity.featured;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;
import com.lannora.beerify.rest.bzstart.request.GetDailyFeaturedBreweryIdRequest;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.core.DrawableFactory;

/**
 * The brewery of the day.
 */
public class DaysFeaturedBreweryActivity extends FeaturedActivity {

    @Override
    protected BeerServerRequest createRequest() {
        return new GetDailyFeaturedBreweryIdRequest();
    }

    @Override
    protected void showDetails(String id) {
        Brewery brewery = new Brewery();
        brewery.setId(id);
        BreweryDetailsActivity.launch(this, brewery, DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY));
    }
}
