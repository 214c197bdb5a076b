/*
 * POST to /beers/ that records a beer for a user, sending email and beerId as request parameters
 * set by the constructor.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class AddUserBeerRequest extends BeerServerRequest {

    private String email;
    private String beerId;

    public AddUserBeerRequest(String email, String beerId) {
        super(Request.Method.POST,"/beers/");
        setEmail(email);
        setBeerId(beerId);
    }

    /**
     * Stores the value and also adds it as a request parameter; returns this so setters can be
     * chained.
     */
    public AddUserBeerRequest setEmail(String email) {
        this.email=email;
        putParam("email", email);
        return this;
    }

    public AddUserBeerRequest setBeerId(String beerId) {
        this.beerId=beerId;
        putParam("beerId", beerId);
        return this;
    }

}
