/*
 * Builds Style objects from style JSON in one of two forms. The full form reads the ibu, abv, srm,
 * og and fg min and max values and a nested category; the summary form reads less. Both forms
 * first apply the same category filter, return null when it rejects the object, and set the
 * explorer type to STYLE. The nested "category" object is handed to a static
 * BeerCategoryResponseParser that all instances share.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleResponseParser extends ResponseParser {

    private static final BeerCategoryResponseParser categoryParser = new BeerCategoryResponseParser();

    /**
     * When this is null, every style passes. When it is set, only objects whose "categoryId"
     * string equals it are parsed, and the rest give null.
     */
    private String categoryIdFilter;

    @Override
    public Object parseBrief(JSONObject json) throws JSONException {
        return parseStyleSummary(json);
    }

    @Override
    public Object parseFull(JSONObject json) throws JSONException {
        return parseStyle(json);
    }

    public Style parseStyle(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String categoryId = getString(jsonObject, "categoryId");
            // Example: with the filter set to "3", categoryId "3" passes and "5" returns null. An
            // object with no categoryId is rejected whenever a filter is set, but accepted when
            // the filter is null.
            if (categoryIdFilter == null || (categoryId != null && categoryId.equals(categoryIdFilter))) {
                Style style = new Style();
                style.setId(getString(jsonObject, "id"));
                style.setName(getString(jsonObject, "name"));
                style.setDescription(getString(jsonObject, "description"));
                // Range values stay strings as read, so no numeric parsing and no check that min
                // is below max happens here.
                style.setIbuMin(getString(jsonObject, "ibuMin"));
                style.setIbuMax(getString(jsonObject, "ibuMax"));
                style.setAbvMax(getString(jsonObject, "abvMax"));
                style.setAbvMin(getString(jsonObject, "abvMin"));
                style.setSrmMin(getString(jsonObject, "srmMin"));
                style.setSrmMax(getString(jsonObject, "srmMax"));
                style.setOgMax(getString(jsonObject, "ogMax"));
                style.setOgMin(getString(jsonObject, "ogMin"));
                style.setFgMax(getString(jsonObject, "fgMax"));
                style.setFgMin(getString(jsonObject, "fgMin"));
                style.setType(EExplorerType.STYLE);
                style.setCategory(categoryParser.buildFull(getJSONObject(jsonObject, "category")));
                return style;
            }
        }
        return null;
    }

    /**
     * The summary keeps only id, name and description, with no ranges and no nested category. It
     * applies the same filter rule as the full form.
     */
    public Style parseStyleSummary(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            String categoryId = getString(jsonObject, "categoryId");
            if (categoryIdFilter == null || (categoryId != null && categoryId.equals(categoryIdFilter))) {
                Style style = new Style();
                style.setId(getString(jsonObject, "id"));
                style.setName(getString(jsonObject, "name"));
                style.setDescription(getString(jsonObject, "description"));
                style.setType(EExplorerType.STYLE);
                return style;
            }
        }
        return null;
    }
}
