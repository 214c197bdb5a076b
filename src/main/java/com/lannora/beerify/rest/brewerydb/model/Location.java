/*
 * A plain holder for a location's address parts, phone and coordinates, filled field by field
 * through setters. Only latitude and longitude can be read back.
 */
package com.lannora.beerify.rest.brewerydb.model;

import com.lannora.beerify.model.common.Item;

/**
 * Location as built by LocationResponseParser.
 */
public class Location extends Item {

    private String streetAddress;
    private String locality;
    private String region;
    private String postalCode;
    private String countryCode;
    private String phone;
    /**
     * Boxed, so an unset coordinate reads as null rather than 0.0. Unboxing it without a check
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
