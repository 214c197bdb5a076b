package com.lannora.beerify.rest.brewerydb.parser;

public class UrlResponseParser {

    /**
     * Null stays null. Every backslash is removed.
     */
    public String sanitizeUrl(String url) {
        return url != null ? url.replace("\\", "") : null;
    }
}
