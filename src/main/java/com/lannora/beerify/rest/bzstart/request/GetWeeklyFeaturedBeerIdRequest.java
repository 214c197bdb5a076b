package com.lannora.beerify.rest.bzstart.request;

public class GetWeeklyFeaturedBeerIdRequest extends BeerServerRequest {

    public GetWeeklyFeaturedBeerIdRequest() {
        super(0, "/weekFeatured/beer");
    }
}
