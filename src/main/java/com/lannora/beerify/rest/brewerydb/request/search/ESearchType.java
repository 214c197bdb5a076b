package com.lannora.beerify.rest.brewerydb.request.search;

/**
 * Each value is what SearchRequest sends as its "type" parameter.
 */
public enum ESearchType {

    BREWERY("brewery"),
    BEER("beer"),
    GUILD("guild"),
    EVENT("event");

    private String value;

    ESearchType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
