/*
 * Parses entries that wrap a brewery under a "brewery" key next to a "region" value. The brewery
 * is built with the parent's code, and its region is then set from the outer object.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionalBreweriesResponseParser extends BreweryResponseParser {

    @Override
    public Brewery parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Brewery parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    @Override
    public Brewery buildFull(JSONObject jsonObject) throws JSONException {
        // Every brewery field comes from the nested object, while the region comes from the outer
        // one.
        Brewery brewery = super.buildFull(getJSONObject(jsonObject, "brewery"));
        brewery.setRegion(getString(jsonObject, "region"));
        return brewery;
    }

    @Override
    public Brewery buildBrief(JSONObject jsonObject) throws JSONException {
        Brewery brewery = super.buildBrief(getJSONObject(jsonObject, "brewery"));
        brewery.setRegion(getString(jsonObject, "region"));
        return brewery;
    }

}
