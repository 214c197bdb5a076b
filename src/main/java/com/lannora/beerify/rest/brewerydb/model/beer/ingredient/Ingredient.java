package com.lannora.beerify.rest.brewerydb.model.beer.ingredient;

import com.lannora.beerify.model.common.Item;

/**
 * IngredientResponseParser builds none, so a beer's ingredient list stays empty.
 */
public class Ingredient extends Item {
}
