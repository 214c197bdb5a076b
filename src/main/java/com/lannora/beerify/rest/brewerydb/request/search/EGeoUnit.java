package com.lannora.beerify.rest.brewerydb.request.search;

/**
 * Each value is what GeoSearchRequest sends as its "unit" parameter.
 */
public enum EGeoUnit {

    MI("mi"),
    KM("km");

    private String value;

    EGeoUnit(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
