package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.beer.ingredient.Ingredient;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;

import java.util.List;

/**
 * Beer as built by BeerResponseParser, which fills some fields from other keys: organic holds the
 * isOrganic flag ("Y" or "N"), servingTemperature the servingTemperatureDisplay text and vintage,
 * like year, the "year" value. The measured values are in the characteristics.
 */
public class Beer extends ExplorerObject {

    private String statusDisplay;
    private String styleId;
    private String vintage;
    private String ibu;
    private String servingTemperature;
    private String year;
    private String status;
    private String organic;
    private Style style;
    private Availability availability;
    private Images images;
    private Glass glass;
    private List<SocialAccount> socialAccounts;
    private List<Ingredient> ingredients;
    private List<Brewery> breweries;
    private BeerCharacteristics characteristics;

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setVintage(String vintage) {
        this.vintage = vintage;
    }

    public void setIbu(String ibu) {
        this.ibu = ibu;
    }

    public String getServingTemperature() {
        return servingTemperature;
    }

    public void setServingTemperature(String servingTemperature) {
        this.servingTemperature = servingTemperature;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrganic() {
        return organic;
    }

    public void setOrganic(String organic) {
        this.organic = organic;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    public Images getImages() {
        return images;
    }

    /**
     * Also copies the medium image URL into the inherited image URL, the size the favourites keep
     * for beers. A null argument leaves any earlier image URL in place.
     */
    public void setImages(Images images) {
        this.images = images;
        if (images != null) {
            setImageUrl(images.getMedium());
        }
    }

    public Glass getGlass() {
        return glass;
    }

    public void setGlass(Glass glass) {
        this.glass = glass;
    }

    public List<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }

    public void setSocialAccounts(List<SocialAccount> socialAccounts) {
        this.socialAccounts = socialAccounts;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public void setBreweries(List<Brewery> breweries) {
        this.breweries = breweries;
    }

    public BeerCharacteristics getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(BeerCharacteristics characteristics) {
        this.characteristics = characteristics;
    }
}
