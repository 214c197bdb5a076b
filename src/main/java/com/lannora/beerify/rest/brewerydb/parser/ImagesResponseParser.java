/*
 * Turns an images JSON object into Images, passing the icon, medium and large urls each through
 * the url parser's sanitizeUrl. Only the full form builds anything. Brief parsing always returns
 * null, which is why the other parsers call buildFull even for brief results.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.Images;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagesResponseParser extends ResponseParser<Images> {

    private static final UrlResponseParser urlParser = new UrlResponseParser();

    @Override
    public Images parseBrief(JSONObject json) {
        return buildBrief(json);
    }

    @Override
    public Images parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    /**
     * A missing or JSON-null "icon", "medium" or "large" gives a null url.
     */
    public Images buildFull(JSONObject jsonObject) throws JSONException {
        Images images = null;
        if (jsonObject != null) {
            images = new Images();
            images.setIcon(urlParser.sanitizeUrl(getString(jsonObject, "icon")));
            images.setMedium(urlParser.sanitizeUrl(getString(jsonObject, "medium")));
            images.setLarge(urlParser.sanitizeUrl(getString(jsonObject, "large")));
        }
        return images;
    }

    /**
     * Ignores its argument and returns null, so parseBrief on this parser never yields images.
     */
    public Images buildBrief(JSONObject jsonObject) {
        return null;
    }

}
