/*
 * Lists the menu kinds GetMenuRequest can fetch; each constant carries the path segment appended
 * after "/menu/", such as "beer-availability" for BEER_AVAILABILITY.
 */
package com.lannora.beerify.rest.brewerydb.request.menu;

public enum EMenuType {

    STYLES("styles"),
    CATEGORIES("categories"),
    GLASSWARE("glassware"),
    SRM("srm"),
    BEER_AVAILABILITY("beer-availability"),
    FLUID_SIZE("fluidsize"),
    BEER_TEMPERATURE("beer-temperature"),
    COUNTRIES("countries"),
    INGREDIENTS("ingredients"),
    LOCATION_TYPES("location-types"),
    FLUID_SIZE_VOLUME("fluidsize-volume"),
    EVENT_TYPES("event-types");

    /**
     * Assigned only in the constructor; getPath returns it unchanged.
     */
    private String path;

    EMenuType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
