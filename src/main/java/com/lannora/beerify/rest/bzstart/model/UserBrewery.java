/*
 * Serializable holder for one brewery id from a user's brewery list, filled by UserBreweryParser.
 */
package com.lannora.beerify.rest.bzstart.model;

import java.io.Serializable;

public class UserBrewery implements Serializable {

    private String breweryId;

    public String getBreweryId() {
        return breweryId;
    }

    public void setBreweryId(String breweryId) {
        this.breweryId = breweryId;
    }
}
