package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.Images;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the icon, medium and large image URLs, each passed through UrlResponseParser.sanitizeUrl.
 */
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
     * Unlike the other parsers, this reads keys with getString directly. A missing "icon",
     * "medium" or "large" therefore throws JSONException instead of giving null.
     */
    public Images buildFull(JSONObject jsonObject) throws JSONException {
        Images images = null;
        if (jsonObject != null) {
            images = new Images();
            images.setIcon(urlParser.sanitizeUrl(jsonObject.getString("icon")));
            images.setMedium(urlParser.sanitizeUrl(jsonObject.getString("medium")));
            images.setLarge(urlParser.sanitizeUrl(jsonObject.getString("large")));
        }
        return images;
    }

    public Images buildBrief(JSONObject jsonObject) {
        return null;
    }

}
