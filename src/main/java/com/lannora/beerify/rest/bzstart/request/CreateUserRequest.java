/*
 * POST to /users/ that creates a user from an email and a name, with an optional gcmToken added
 * through setGcmToken.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class CreateUserRequest extends BeerServerRequest {

    private String email;
    private String name;
    private String gcmToken;

    public CreateUserRequest(String email, String name) {
        super(Request.Method.POST,"/users/");
        setEmail(email);
        setName(name);
    }

    public CreateUserRequest setEmail(String email) {
        this.email=email;
        putParam("email", email);
        return this;
    }

    public CreateUserRequest setName(String name) {
        this.name=name;
        putParam("name", name);
        return this;
    }

    /**
     * Not called by the constructor, so the gcmToken parameter is sent only when a caller sets it
     * before the request is sent.
     */
    public CreateUserRequest setGcmToken(String gcmToken) {
        this.gcmToken=gcmToken;
        putParam("gcmToken", gcmToken);
        return this;
    }

}
