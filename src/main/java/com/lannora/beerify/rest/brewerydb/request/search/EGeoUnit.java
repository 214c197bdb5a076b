package com.lannora.beerify.rest.brewerydb.request.search;

/**
 * getPath returns the value of GeoSearchRequest's "unit" parameter, not a URL segment.
 */
public enum EGeoUnit {

    MI("mi"),
    KM("km");

    private String path;

    EGeoUnit(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
