/*
 * POST to /users/gcm that sends a user's email, name and gcmToken. The constructor sets no
 * parameters, so each value reaches the request only through the chained setters.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class SendRegistrationToken extends BeerServerRequest {

    private String email;
    private String name;
    private String gcmToken;

    public SendRegistrationToken() {
        super(Request.Method.POST,"/users/gcm");
    }

    public SendRegistrationToken setEmail(String email) {
        this.email=email;
        putParam("email", email);
        return this;
    }

    /**
     * Each setter stores the field and adds the matching request parameter, then returns this for
     * chaining.
     */
    public SendRegistrationToken setGcmToken(String gcmToken) {
        this.gcmToken=gcmToken;
        putParam("gcmToken", gcmToken);
        return this;
    }

    public SendRegistrationToken setName(String name) {
        this.name=name;
        putParam("name", name);
        return this;
    }
}
