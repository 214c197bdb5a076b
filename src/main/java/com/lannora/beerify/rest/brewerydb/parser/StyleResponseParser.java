package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses styles in full or summary form; both set the type to STYLE.
 */
public class StyleResponseParser extends ResponseParser {

    private static final BeerCategoryResponseParser categoryParser = new BeerCategoryResponseParser();

    private String categoryIdFilter;

    @Override
    public Object parseBrief(JSONObject obj) throws JSONException {
        return parseStyleSummary(obj);
    }

    @Override
    public Object parseFull(JSONObject obj) throws JSONException {
        return parseStyle(obj);
    }

    public Style parseStyle(JSONObject obj) throws JSONException {
        if (obj != null) {
            String categoryId = getString(obj, "categoryId");
            // With no filter every style passes. With a filter, "categoryId" must equal it, and a
            // style lacking "categoryId" returns null.
            if (categoryIdFilter == null || (categoryId != null && categoryId.equals(categoryIdFilter))) {
                Style style = new Style();
                style.setId(getString(obj, "id"));
                style.setName(getString(obj, "name"));
                style.setDescription(getString(obj, "description"));
                style.setIbuMin(getString(obj, "ibuMin"));
                style.setIbuMax(getString(obj, "ibuMax"));
                style.setAbvMax(getString(obj, "abvMax"));
                style.setAbvMin(getString(obj, "abvMin"));
                style.setSrmMin(getString(obj, "srmMin"));
                style.setSrmMax(getString(obj, "srmMax"));
                style.setOgMax(getString(obj, "ogMax"));
                style.setOgMin(getString(obj, "ogMin"));
                style.setFgMax(getString(obj, "fgMax"));
                style.setFgMin(getString(obj, "fgMin"));
                style.setType(EExplorerType.STYLE);
                // The nested "category" object goes to the category parser, which receives null
                // when the key is absent.
                style.setCategory(categoryParser.buildFull(getJSONObject(obj, "category")));
                return style;
            }
        }
        return null;
    }

    /**
     * The summary keeps only id, name and description, with no ranges and no nested category. It
     * applies the same filter rule as the full form.
     */
    public Style parseStyleSummary(JSONObject obj) throws JSONException {
        if (obj != null) {
            String categoryId = getString(obj, "categoryId");
            if (categoryIdFilter == null || (categoryId != null && categoryId.equals(categoryIdFilter))) {
                Style style = new Style();
                style.setId(getString(obj, "id"));
                style.setName(getString(obj, "name"));
                style.setDescription(getString(obj, "description"));
                style.setType(EExplorerType.STYLE);
                return style;
            }
        }
        return null;
    }
}
