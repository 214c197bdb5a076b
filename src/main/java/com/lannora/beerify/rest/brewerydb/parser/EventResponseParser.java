/*
 * Builds Event objects from event JSON. Full parsing reads every scalar field plus images,
 * location and country. Brief parsing reads id, year, name, description, type label and images,
 * and also reports the large image url through the inherited recordImage. Both return null only
 * for a null object.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class EventResponseParser extends ResponseParser<Event> {

    private static final LocationResponseParser locationParser = new LocationResponseParser();
    private static final ImagesResponseParser imagesParser = new ImagesResponseParser();
    private static final CountryResponseParser countryParser = new CountryResponseParser();

    @Override
    public Event parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Event parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    public Event buildFull(JSONObject jsonObject) throws JSONException {
        Event event = null;
        if (jsonObject != null) {
            event = new Event();
            event.setType(EExplorerType.EVENT);
            event.setId(getString(jsonObject, "id"));
            event.setYear(getString(jsonObject, "year"));
            event.setName(getString(jsonObject, "name"));
            event.setDescription(getString(jsonObject, "description"));
            // The JSON key "type" goes into eventType, because the inherited type field has just
            // been set to EVENT.
            event.setEventType(getString(jsonObject, "type"));
            event.setTypeDisplay(getString(jsonObject, "typeDisplay"));
            event.setStartDate(getString(jsonObject, "startDate"));
            event.setEndDate(getString(jsonObject, "endDate"));
            event.setTime(getString(jsonObject, "time"));
            event.setPrice(getString(jsonObject, "price"));
            event.setWebsite(getString(jsonObject, "website"));
            event.setPhone(getString(jsonObject, "phone"));
            event.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "images")));
            // The location is read from the event object itself, not from a nested key, so address
            // and coordinate fields sit at the event's top level. Without both latitude and
            // longitude the location is null.
            event.setLocation(locationParser.buildFull(jsonObject));
            event.setCountry(countryParser.buildFull(getJSONObject(jsonObject, "country")));
        }
        return event;
    }

    public Event buildBrief(JSONObject jsonObject) throws JSONException {
        Event event = null;
        if (jsonObject != null) {
            event = new Event();
            event.setType(EExplorerType.EVENT);
            event.setId(getString(jsonObject, "id"));
            event.setYear(getString(jsonObject, "year"));
            event.setName(getString(jsonObject, "name"));
            event.setDescription(getString(jsonObject, "description"));
            event.setTypeDisplay(getString(jsonObject, "typeDisplay"));
            // The images parser's brief form returns null, so the full form is used here as well.
            event.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "images")));

            // recordImage does nothing unless this parser has an images holder, and the large url
            // it is given may itself be null.
            if (event.getImages() != null) {
                recordImage(event.getImages().getLarge());
            }
        }
        return event;
    }

}
