package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationResponseParser extends ResponseParser<Location> {

    @Override
    public Location parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Location parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    /**
     * Needs both latitude and longitude to be non-null. Otherwise it returns null, and parseArray
     * drops the entry.
     */
    public Location buildFull(JSONObject jsonObject) throws JSONException {
        Location location = null;
        if (jsonObject != null && !jsonObject.isNull("latitude") && !jsonObject.isNull("longitude")) {
            location = new Location();
            location.setStreetAddress(getString(jsonObject, "venueName"));
            location.setLocality(getString(jsonObject, "streetAddress"));
            location.setRegion(getString(jsonObject, "locality"));
            location.setPostalCode(getString(jsonObject, "region"));
            location.setCountryCode(getString(jsonObject, "postalCode"));
            location.setPhone(getString(jsonObject, "countryIsoCode"));
            location.setLatitude(getDouble(jsonObject, "latitude"));
            location.setLongitude(getDouble(jsonObject, "longitude"));
        }
        return location;
    }

    /**
     * The brief view is the same as the full one, including the coordinate requirement.
     */
    public Location buildBrief(JSONObject jsonObject) throws JSONException {
        return buildFull(jsonObject);
    }

}
