/*
 * Maps a level JSON object to a UserLevel, resolving its image against the server base URL and
 * turning its color string into an Android color int. parseFull does the full mapping; parseBrief
 * always returns null.
 */
package com.lannora.beerify.rest.bzstart.parser;

import android.graphics.Color;

import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.bzstart.BeerServerAPI;
import com.lannora.beerify.rest.bzstart.model.UserLevel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLevelParser extends ResponseParser {

    @Override
    public Object parseBrief(JSONObject jsonObject) {
        return defaultLevel(jsonObject);
    }

    @Override
    public Object parseFull(JSONObject jsonObject) throws JSONException {
        return parseLevel(jsonObject);
    }

    public UserLevel parseLevel(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            UserLevel level = new UserLevel();
            // The integer read from id is widened to the long that UserLevel stores.
            level.setId(getInteger(jsonObject, "id"));
            level.setDescription(getString(jsonObject, "description"));
            // The base URL is read at parse time, so changing the beerify.beerserver.url property
            // later does not update levels already parsed; an image value of levels/gold.png
            // becomes the base URL followed by levels/gold.png.
            level.setImageUrl(BeerServerAPI.getBaseUrl()+getString(jsonObject, "image"));
            // Color.parseColor throws IllegalArgumentException for a color it does not recognise,
            // and that exception is not a JSONException.
            level.setColor(Color.parseColor(getString(jsonObject, "color")));
            level.setMaxThreshold(getInteger(jsonObject, "maxThreshold"));
            level.setMinThreshold(getInteger(jsonObject, "minThreshold"));
            return level;
        } else {
            return null;
        }
    }

    public UserLevel defaultLevel(JSONObject jsonObject) {
        return null;
    }
}
