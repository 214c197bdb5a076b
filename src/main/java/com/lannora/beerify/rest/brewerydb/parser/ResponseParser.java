/*
 * Base for all parsers here: subclasses supply brief and full parsing of one JSON object. This
 * class adds array parsing and field getters that tolerate null. parse and parseArray use the full
 * form and parseBriefArray the brief form, and both array methods drop null results, so a parser
 * can reject an entry by returning null.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser<T> {

    private ImagesHolder imagesHolder;

    /**
     * Urls are recorded only when a holder is present; without one the call does nothing.
     */
    protected void recordImage(String url) {
        if (imagesHolder != null) {
            imagesHolder.addUrl(url);
        }
    }

    public abstract T parseBrief(JSONObject json) throws JSONException;

    public abstract T parseFull(JSONObject json) throws JSONException;

    public T parse(JSONObject json) throws JSONException {
        return parseFull(json);
    }

    /**
     * Example: with the beer parser, an array of one named object and one unnamed object gives a
     * list of one beer. A null array gives an empty list, never null.
     */
    public List<T> parseArray(JSONArray jsonArray) throws JSONException {
        List<T> elements = new ArrayList<>();
        if (jsonArray != null) {
            Object element;
            for (int i = 0; i < jsonArray.length(); i++) {
                element = jsonArray.get(i);
                if (element instanceof JSONObject) {
                    T parsed = parseFull((JSONObject) element);
                    if (parsed != null) {
                        elements.add(parsed);
                    }
                } else {
                    // Non-object entries are taken over as they are
                    elements.add((T) element);
                }
            }
        }
        return elements;
    }

    public List<T> parseBriefArray(JSONArray jsonArray) throws JSONException {
        List<T> elements = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every entry is cast to JSONObject, so an array holding anything else throws
                // ClassCastException instead of having the entry copied over as parseArray does.
                T parsed = parseBrief((JSONObject) jsonArray.get(i));
                if (parsed != null) {
                    elements.add(parsed);
                }
            }
        }
        return elements;
    }

    /**
     * Each getter returns null when the key is absent or holds JSON null, where the library's own
     * getter would throw on a missing key.
     */
    public String getString(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getString(key);
    }

    public Integer getInteger(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getInt(key);
    }

    public Double getDouble(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getDouble(key);
    }

    public JSONObject getJSONObject(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getJSONObject(key);
    }

    public JSONArray getJSONArray(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getJSONArray(key);
    }

}
