/*
 * Maps a country JSON object to a Country. The name comes from "displayName", the iso code from
 * "isoCode" and the numeric code from "numberCode". Brief and full parsing are the same, and a
 * null object gives null.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.Country;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryResponseParser extends ResponseParser<Country> {

    @Override
    public Country parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Country parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    /**
     * The event parser uses this for an event's nested "country" object.
     */
    public Country buildFull(JSONObject jsonObject) throws JSONException {
        Country country = null;
        if (jsonObject != null) {
            country = new Country();
            country.setName(getString(jsonObject, "displayName"));
            country.setIsoCode(getString(jsonObject, "isoCode"));
            country.setIsoNumeric(getString(jsonObject, "numberCode"));
        }
        return country;
    }

    public Country buildBrief(JSONObject jsonObject) throws JSONException {
        return buildFull(jsonObject);
    }

}
