package com.lannora.beerify.rest.bzstart.request;

public class GetUserRequest extends BeerServerRequest {

    private String userId;

    public GetUserRequest(String userId) {
        super(0,"/users/"+userId+"/");
        setUserId(userId);
    }

    public GetUserRequest setUserId(String userId) {
        this.userId=userId;
        return this;
    }

}
