/*
 * Serializable holder for one beer id from a user's beer list, filled by UserBeerParser.
 */
package com.lannora.beerify.rest.bzstart.model;

import java.io.Serializable;

public class UserBeer implements Serializable {

    private String beerId;

    public String getBeerId() {
        return beerId;
    }

    public void setBeerId(String beerId) {
        this.beerId = beerId;
    }
}
