/*
 * GET request with no parameters for the id of the week's featured beer.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class GetWeeklyFeaturedBeerIdRequest extends BeerServerRequest {

    public GetWeeklyFeaturedBeerIdRequest() {
        super(Request.Method.GET, "/weekFeatured/beer");
    }
}
