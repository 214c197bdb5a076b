/*
 * GET request for a single user's profile at /users/{userId}/.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.android.volley.Request;

public class GetUserRequest extends BeerServerRequest {

    private String userId;

    public GetUserRequest(String userId) {
        super(Request.Method.GET,"/users/"+userId+"/");
        setUserId(userId);
    }

    /**
     * Only stores the id; the URL is fixed in the constructor, so a later call does not change
     * where the request goes.
     */
    public GetUserRequest setUserId(String userId) {
        this.userId=userId;
        return this;
    }

}
