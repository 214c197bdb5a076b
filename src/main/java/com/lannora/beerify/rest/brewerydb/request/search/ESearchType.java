package com.lannora.beerify.rest.brewerydb.request.search;

/**
 * getPath returns the value of SearchRequest's "type" parameter, not a URL segment.
 */
public enum ESearchType {

    BREWERY("brewery"),
    BEER("beer"),
    GUILD("guild"),
    EVENT("event");

    private String path;

    ESearchType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
