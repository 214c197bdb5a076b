/*
 * Collects image urls in the order they are added, keeping duplicates and nulls.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import java.util.ArrayList;
import java.util.List;

public class ImagesHolder {

    private List<String> urls = new ArrayList<>();

    public void addUrl(String url) {
        urls.add(url);
    }
}
