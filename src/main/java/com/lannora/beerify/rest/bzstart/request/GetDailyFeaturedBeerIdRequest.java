/*
 * GET request with no parameters for the id of the day's featured beer.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class GetDailyFeaturedBeerIdRequest extends BeerServerRequest {

    public GetDailyFeaturedBeerIdRequest() {
        super(Request.Method.GET, "/dayFeatured/beer");
    }
}
