/*
 * Builds Beer objects from beer JSON and hands nested objects and arrays to sub-parsers held in
 * static fields, so all instances share one of each. Full parsing fills the scalar fields, style,
 * availability, label images, glass, social accounts, ingredients, breweries and a characteristics
 * object. Brief parsing fills only id, name, description and label images. The brewery parser in
 * turn holds a beer parser, so a brewery's beers and a beer's breweries go through the same code.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.BeerCharacteristics;

import org.json.JSONException;
import org.json.JSONObject;

public class BeerResponseParser extends ResponseParser<Beer> {

    private static final StyleResponseParser styleParser = new StyleResponseParser();
    private static final AvailabilityResponseParser availabilityParser = new AvailabilityResponseParser();
    private static final ImagesResponseParser imagesParser = new ImagesResponseParser();
    private static final GlassResponseParser glassParser = new GlassResponseParser();
    private static final SocialAccountResponseParser socialAccountParser = new SocialAccountResponseParser();
    private static final IngredientResponseParser ingredientParser = new IngredientResponseParser();
    private static final BreweryResponseParser breweryParser = new BreweryResponseParser();

    @Override
    public Beer parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Beer parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    public Beer buildFull(JSONObject jsonObject) throws JSONException {
        Beer beer = null;
        // isNull is true for an absent key as well as for JSON null, so a beer without a name
        // yields null, which parseArray then drops, instead of a half-filled object.
        if (jsonObject != null && !jsonObject.isNull("name")) {
            beer = new Beer();
            beer.setType(EExplorerType.BEER);
            beer.setId(getString(jsonObject, "id"));
            beer.setName(getString(jsonObject, "name"));
            beer.setDescription(getString(jsonObject, "description"));

            beer.setStatusDisplay(getString(jsonObject, "statusDisplay"));
            beer.setStyleId(getString(jsonObject, "styleId"));
            // Vintage and year are both read from the same "year" key, so they always hold the
            // same value.
            beer.setVintage(getString(jsonObject, "year"));
            beer.setIbu(getString(jsonObject, "ibu"));
            beer.setServingTemperature(getString(jsonObject, "servingTemperatureDisplay"));
            beer.setYear(getString(jsonObject, "year"));
            beer.setStatus(getString(jsonObject, "status"));
            beer.setOrganic(getString(jsonObject, "isOrganic"));

            beer.setStyle(styleParser.parseStyle(getJSONObject(jsonObject, "style")));
            beer.setAvailability(availabilityParser.buildFull(getJSONObject(jsonObject, "availability")));
            // Beer images come from the "labels" key, not from "images" as for breweries, guilds
            // and events.
            beer.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "labels")));
            beer.setGlass(glassParser.buildFull(getJSONObject(jsonObject, "glass")));
            beer.setSocialAccounts(socialAccountParser.parseArray(getJSONArray(jsonObject, "socialAccounts")));
            // The ingredient parser builds nothing from objects, so this list holds only the
            // non-object entries of the array, if there are any.
            beer.setIngredients(ingredientParser.parseArray(getJSONArray(jsonObject, "ingredients")));
            beer.setBreweries(breweryParser.parseArray(getJSONArray(jsonObject, "breweries")));

            // A characteristics object is always attached, even when abv, ibu, gravity and srm are
            // all absent; ibu is stored both here and on the beer itself.
            BeerCharacteristics characteristics = new BeerCharacteristics();
            characteristics.setAbv(getString(jsonObject, "abv"));
            characteristics.setIbu(getString(jsonObject, "ibu"));
            characteristics.setOriginalGravity(getString(jsonObject, "originalGravity"));
            // Only the name of the srm object is kept, and when there is no srm object the srm
            // field is never set.
            JSONObject srmJson = getJSONObject(jsonObject, "srm");
            if (srmJson != null) {
                characteristics.setSrm(getString(srmJson, "name"));
            }
            beer.setCharacteristics(characteristics);
        }
        return beer;
    }

    public Beer buildBrief(JSONObject jsonObject) throws JSONException {
        Beer beer = null;
        if (jsonObject != null && !jsonObject.isNull("name")) {
            beer = new Beer();
            beer.setType(EExplorerType.BEER);
            beer.setId(getString(jsonObject, "id"));
            beer.setName(getString(jsonObject, "name"));
            beer.setDescription(getString(jsonObject, "description"));
            beer.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "labels")));
        }
        return beer;
    }

}
