/*
 * Maps a glass JSON object to a Glass with id and name. Brief and full parsing are the same, and a
 * null object gives null. The beer parser uses it for a beer's nested "glass" object, which leaves
 * the beer's glass null when absent.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.Glass;

import org.json.JSONException;
import org.json.JSONObject;

public class GlassResponseParser extends ResponseParser<Glass> {

    @Override
    public Glass parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Glass parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    public Glass buildFull(JSONObject jsonObject) throws JSONException {
        Glass glass = null;
        if (jsonObject != null) {
            glass = new Glass();
            glass.setId(getString(jsonObject, "id"));
            glass.setName(getString(jsonObject, "name"));
        }
        return glass;
    }

    public Glass buildBrief(JSONObject jsonObject) throws JSONException {
        return buildFull(jsonObject);
    }

}
