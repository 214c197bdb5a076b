/*
 * POST to /breweries/ that records a brewery for a user, sending email and breweryId as request
 * parameters set by the constructor.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class AddUserBreweryRequest extends BeerServerRequest {

    private String email;
    private String breweryId;

    public AddUserBreweryRequest(String email, String breweryId) {
        super(Request.Method.POST,"/breweries/");
        setEmail(email);
        setBreweryId(breweryId);
    }

    /**
     * Stores the value and also adds it as a request parameter; returns this so setters can be
     * chained.
     */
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
