/*
 * Turns one JSON object from a user's brewery list into a UserBrewery; parseFull yields that
 * object, while parseBrief always yields null.
 */
package com.lannora.beerify.rest.bzstart.parser;

import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.bzstart.model.UserBrewery;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBreweryParser extends ResponseParser {

    @Override
    public Object parseBrief(JSONObject jsonObject) {
        return defaultBrewery(jsonObject);
    }

    @Override
    public Object parseFull(JSONObject jsonObject) throws JSONException {
        return parseBrewery(jsonObject);
    }

    /**
     * Returns null for a null object; otherwise reads only the breweryId field through the base
     * class getString.
     */
    public UserBrewery parseBrewery(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            UserBrewery brewery = new UserBrewery();
            brewery.setBreweryId(getString(jsonObject, "breweryId"));
            return brewery;
        } else {
            return null;
        }
    }

    /**
     * Always returns null, so brief parsing produces no brewery.
     */
    public UserBrewery defaultBrewery(JSONObject jsonObject) {
        return null;
    }
}
