/*
 * Turns a category JSON object into a Category holding id and name; brief and full parsing do the
 * same work.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.Category;

import org.json.JSONException;
import org.json.JSONObject;

public class BeerCategoryResponseParser extends ResponseParser<Category> {

    @Override
    public Category parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Category parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    /**
     * Returns null both for a null object and for a category dropped by the name check below, so
     * parseArray leaves such entries out of its list.
     */
    public Category buildFull(JSONObject jsonObject) throws JSONException {
        Category category = null;
        if (jsonObject != null) {
            category = new Category();
            category.setId(getString(jsonObject, "id"));
            category.setName(getString(jsonObject, "name"));
            // Categories whose name is a quoted empty string are dropped
            if ("\"\"".equals(category.getName()))
                category = null;
        }
        return category;
    }

    /**
     * Brief results are identical to full ones.
     */
    public Category buildBrief(JSONObject jsonObject) throws JSONException {
        return buildFull(jsonObject);
    }

}
