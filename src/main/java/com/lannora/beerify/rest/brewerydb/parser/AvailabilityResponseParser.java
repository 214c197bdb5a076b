/*
 * Turns an availability JSON object into an Availability. The full form reads id, name and
 * description, and the brief form reads only id and name. Both return null for a null object, and
 * a missing or JSON-null key gives a null field.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.Availability;

import org.json.JSONException;
import org.json.JSONObject;

public class AvailabilityResponseParser extends ResponseParser<Availability> {

    @Override
    public Availability parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Availability parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    /**
     * The beer parser calls this directly on a beer's nested "availability" object, which is null
     * when the beer has none, so the beer's availability then stays null.
     */
    public Availability buildFull(JSONObject jsonObject) throws JSONException {
        Availability availability = null;
        if (jsonObject != null) {
            availability = new Availability();
            availability.setId(getString(jsonObject, "id"));
            availability.setName(getString(jsonObject, "name"));
            availability.setDescription(getString(jsonObject, "description"));
        }
        return availability;
    }

    public Availability buildBrief(JSONObject jsonObject) throws JSONException {
        Availability availability = null;
        if (jsonObject != null) {
            availability = new Availability();
            availability.setId(getString(jsonObject, "id"));
            availability.setName(getString(jsonObject, "name"));
        }
        return availability;
    }

}
