/*
 * Maps a location JSON object to a Location holding address parts, phone and coordinates; brief
 * and full parsing are the same.
 */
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

    public Location buildFull(JSONObject jsonObject) throws JSONException {
        Location location = null;
        // A location is built only when both latitude and longitude are present and not JSON null.
        // Otherwise null is returned and parseArray leaves the entry out, even if its address is
        // filled.
        if (jsonObject != null && !jsonObject.isNull("latitude") && !jsonObject.isNull("longitude")) {
            location = new Location();
            location.setStreetAddress(getString(jsonObject, "streetAddress"));
            location.setLocality(getString(jsonObject, "locality"));
            location.setRegion(getString(jsonObject, "region"));
            location.setPostalCode(getString(jsonObject, "postalCode"));
            // The country code is read from "countryIsoCode".
            location.setCountryCode(getString(jsonObject, "countryIsoCode"));
            location.setPhone(getString(jsonObject, "phone"));
            // The isNull checks above guarantee that these coordinates are never null.
            location.setLatitude(getDouble(jsonObject, "latitude"));
            location.setLongitude(getDouble(jsonObject, "longitude"));
        }
        return location;
    }

    public Location buildBrief(JSONObject jsonObject) throws JSONException {
        return buildFull(jsonObject);
    }

}
