/*
 * Opens the details of the beer of the day. The request asks BeerServer for the featured beer's
 * id, and showDetails builds a Beer that holds only that parsed id. It passes this Beer, with the
 * beer explorer colour, to BeerDetailsActivity.
 */
package com.lannora.socialbeer.activity.featured;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.bzstart.parser.UserBeerParser;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;
import com.lannora.beerify.rest.bzstart.request.GetDailyFeaturedBeerIdRequest;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.core.DrawableFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The beer of the day.
 */
public class DaysFeaturedBeerActivity extends FeaturedActivity {

    @Override
    protected BeerServerRequest createRequest() {
        return new GetDailyFeaturedBeerIdRequest();
    }

    @Override
    protected void showDetails(JSONObject dataObject) throws JSONException {
        Beer beer = new Beer();
        // Only the id is taken from the parsed entry; every other field of this Beer stays unset.
        beer.setId(new UserBeerParser().parseBeer(dataObject).getBeerId());
        BeerDetailsActivity.launch(this, beer, DrawableFactory.getExplorerTitleRes(EExplorerType.BEER));
    }
}
