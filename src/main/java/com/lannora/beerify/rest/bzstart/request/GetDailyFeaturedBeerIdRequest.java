package com.lannora.beerify.rest.bzstart.request;

public class GetDailyFeaturedBeerIdRequest extends BeerServerRequest {

    public GetDailyFeaturedBeerIdRequest() {
        super(0, "/dayFeatured/beer");
    }
}
