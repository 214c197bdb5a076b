/*
 * GET request with no parameters for the id of the week's featured brewery.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class GetWeeklyFeaturedBreweryIdRequest extends BeerServerRequest {

    public GetWeeklyFeaturedBreweryIdRequest() {
        super(Request.Method.GET, "/weekFeatured/brewery");
    }

}
