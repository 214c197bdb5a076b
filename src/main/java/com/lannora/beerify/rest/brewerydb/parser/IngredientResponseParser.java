/*
 * Both builders return null for any input. Parsing an ingredient therefore yields null, and
 * parseArray keeps only the non-object entries of an ingredients array.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.ingredient.Ingredient;

import org.json.JSONObject;

public class IngredientResponseParser extends ResponseParser<Ingredient> {

    @Override
    public Ingredient parseBrief(JSONObject json) {
        return buildBrief(json);
    }

    @Override
    public Ingredient parseFull(JSONObject json) {
        return buildFull(json);
    }

    public Ingredient buildFull(JSONObject jsonObject) {
        return null;
    }

    public Ingredient buildBrief(JSONObject jsonObject) {
        return null;
    }

}
