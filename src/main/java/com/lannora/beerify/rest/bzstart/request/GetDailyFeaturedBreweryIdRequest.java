package com.lannora.beerify.rest.bzstart.request;

public class GetDailyFeaturedBreweryIdRequest extends BeerServerRequest {

    public GetDailyFeaturedBreweryIdRequest() {
        super(0, "/dayFeatured/brewery");
    }

}
