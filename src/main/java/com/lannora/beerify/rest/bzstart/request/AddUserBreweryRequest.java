package com.lannora.beerify.rest.bzstart.request;

public class AddUserBreweryRequest extends BeerServerRequest {

    private String email;
    private String breweryId;

    public AddUserBreweryRequest(String email, String breweryId) {
        super(1,"/breweries/");
        setEmail(email);
        setBreweryId(breweryId);
    }

    public AddUserBreweryRequest setEmail(String email) {
        this.email=email;
        putParam("email", email);
        return this;
    }

    public AddUserBreweryRequest setBreweryId(String breweryId) {
        this.breweryId=breweryId;
        putParam("breweryId", breweryId);
        return this;
    }

}
