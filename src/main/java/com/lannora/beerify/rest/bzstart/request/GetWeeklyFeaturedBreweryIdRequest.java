package com.lannora.beerify.rest.bzstart.request;

public class GetWeeklyFeaturedBreweryIdRequest extends BeerServerRequest {

    public GetWeeklyFeaturedBreweryIdRequest() {
        super(0, "/weekFeatured/brewery");
    }

}
