/*
 * Builds absolute image URLs by appending a fixed /img path to the beer server's base URL, chosen
 * by explorer type or by availability name. Each method returns null when the value has no image,
 * so callers must handle a missing header or banner, and a null argument or name throws
 * NullPointerException from the switch.
 */
package com.lannora.socialbeer.core;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.beerify.rest.bzstart.BeerServerAPI;

public class ImageProvider {

    /**
     * Only BEER and BREWERY have header images; the base URL is read on every call, not cached
     * here.
     */
    static public String getExplorerHeaderUrl (EExplorerType type) {
        String header = null;

        switch (type) {
            case BEER:
                header = BeerServerAPI.getBaseUrl() + "/img/header_organic_beer.jpg";
                break;
            case BREWERY:
                header = BeerServerAPI.getBaseUrl() + "/img/header_organic_brewery.jpg";
                break;
        }

        return header;
    }

    /**
     * Covers BEER, BREWERY and GUILD; GLASS, STYLE and any other type return null.
     */
    static public String getExplorerBannerUrl (EExplorerType type) {
        String header = null;

        switch (type) {
            case BEER:
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_spring.jpg";
                break;
            case BREWERY:
                header = BeerServerAPI.getBaseUrl() + "/img/header_brewery.jpg";
                break;
            case GUILD:
                header = BeerServerAPI.getBaseUrl() + "/img/header_guild.jpg";
                break;
        }

        return header;
    }

    static public String getAvailabilityHeaderUrl (EAvailability availability) {
        String header = null;

        // Exact, case-sensitive match on the name, as in DrawableFactory; for "Winter" the result
        // is the base URL followed by /img/header_av_winter.jpg.
        switch (availability.getName()) {
            case "Limited":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_limited.jpg";
                break;
            case "Not Available":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_not_available.jpg";
                break;
            case "Seasonal":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_seasonal.jpg";
                break;
            case "Fall":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_fall.jpg";
                break;
            case "Spring":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_spring.jpg";
                break;
            case "Summer":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_summer.jpg";
                break;
            case "Winter":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_winter.jpg";
                break;
            case "Year Round":
                header = BeerServerAPI.getBaseUrl() + "/img/header_av_year_round.jpg";
                break;
        }

        return header;
    }
}
