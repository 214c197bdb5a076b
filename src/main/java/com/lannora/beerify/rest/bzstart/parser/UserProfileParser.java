/*
 * Builds a UserProfile from the server's profile JSON. The beers and breweries arrays go to the
 * item parsers through the base class parseArray, and the nested level object goes to
 * UserLevelParser. The three sub-parsers are shared static instances. parseFull runs the full
 * mapping; parseBrief always returns null.
 */
package com.lannora.beerify.rest.bzstart.parser;

import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.bzstart.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileParser extends ResponseParser {

    /**
     * Shared by every UserProfileParser; the shown sub-parser classes declare no fields of their
     * own.
     */
    private static final UserLevelParser levelParser = new UserLevelParser();
    private static final UserBeerParser beerParser = new UserBeerParser();
    private static final UserBreweryParser breweryParser = new UserBreweryParser();

    @Override
    public Object parseBrief(JSONObject jsonObject) {
        return defaultProfile(jsonObject);
    }

    @Override
    public Object parseFull(JSONObject jsonObject) throws JSONException {
        return parseProfile(jsonObject);
    }

    public UserProfile parseProfile(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            UserProfile profile = new UserProfile();
            profile.setName(getString(jsonObject, "name"));
            profile.setEmail(getString(jsonObject, "email"));
            profile.setPoints(getInteger(jsonObject, "points"));
            // getJSONArray throws JSONException when beers is absent or is not an array, so the
            // whole profile parse fails instead of leaving beers null.
            profile.setBeers(
                    beerParser.parseArray(jsonObject.getJSONArray("beers"))
            );
            profile.setBreweries(
                    breweryParser.parseArray(jsonObject.getJSONArray("breweries"))
            );
            // parseLevel is called directly, so the level gets the full mapping; getJSONObject
            // likewise throws when level is missing.
            profile.setLevel(
                    levelParser.parseLevel(jsonObject.getJSONObject("level"))
            );
            return profile;
        } else {
            return null;
        }
    }

    public UserProfile defaultProfile(JSONObject jsonObject) {
        return null;
    }
}
