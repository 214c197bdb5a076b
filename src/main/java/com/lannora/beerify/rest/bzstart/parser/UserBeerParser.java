/*
 * Turns one JSON object from a user's beer list into a UserBeer; parseFull yields that object,
 * while parseBrief always yields null.
 */
package com.lannora.beerify.rest.bzstart.parser;

import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.bzstart.model.UserBeer;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBeerParser extends ResponseParser {

    @Override
    public Object parseBrief(JSONObject jsonObject) {
        return defaultBeer(jsonObject);
    }

    @Override
    public Object parseFull(JSONObject jsonObject) throws JSONException {
        return parseBeer(jsonObject);
    }

    /**
     * Returns null for a null object; otherwise reads only the beerId field through the base class
     * getString.
     */
    public UserBeer parseBeer(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            UserBeer beer = new UserBeer();
            beer.setBeerId(getString(jsonObject, "beerId"));
            return beer;
        } else {
            return null;
        }
    }

    /**
     * Always returns null, so brief parsing produces no beer.
     */
    public UserBeer defaultBeer(JSONObject jsonObject) {
        return null;
    }
}
