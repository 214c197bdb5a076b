package com.lannora.beerify.rest.brewerydb.parser;

public class UrlResponseParser {

    /**
     * Null stays null. Every backslash becomes the character with code 0, so the length is
     * unchanged.
     */
    public String sanitizeUrl(String url) {
        return url != null ? url.replace('\\', (char)0) : null;
    }
}
