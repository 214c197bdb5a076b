/*
 * GET request with no parameters for the id of the day's featured brewery.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class GetDailyFeaturedBreweryIdRequest extends BeerServerRequest {

    public GetDailyFeaturedBreweryIdRequest() {
        super(Request.Method.GET, "/dayFeatured/brewery");
    }

}
