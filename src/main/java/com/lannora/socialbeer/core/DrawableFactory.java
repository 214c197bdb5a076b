/*
 * Turns enum values into Android resource ids with one switch per method, and callers pass the
 * returned int to resource lookups. Account and explorer icons are chosen by enum constant.
 * Availability icons and labels are chosen by matching the availability's name string against the
 * same eight names, so those two methods must be kept in step. The fallbacks differ:
 * getAccountIconRes gives -1 and the rest give 0, and neither is a usable resource id.
 */
package com.lannora.socialbeer.core;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.socialbeer.R;

/**
 * Maps enum values to drawable, string and colour resource ids; the explorer labels and titles are
 * read as colours. When no case matches, each method returns a fixed fallback value.
 */
public class DrawableFactory {
    /**
     * Callers must test for -1, not 0, to spot an account type with no icon; a null argument
     * throws NullPointerException from the switch.
     */
    static public int getAccountIconRes (EAccountType eAccountType) {
        int iconRes = -1;

        // Sixteen account types have icons; GOOGLE maps to the Google Plus icon and FEED to the
        // RSS icon.
        switch (eAccountType) {
            case FACEBOOK:
                iconRes = R.drawable.ico_facebook;
                break;
            case TWITTER:
                iconRes = R.drawable.ico_twitter;
                break;
            case FOURSQUARE:
                iconRes = R.drawable.ico_foursquare;
                break;
            case UNTAPPD:
                iconRes = R.drawable.ico_untappd;
                break;
            case RATEBEER:
                iconRes = R.drawable.ico_ratebeer;
                break;
            case BEERADVOCATE:
                iconRes = R.drawable.ico_beeradvocate;
                break;
            case MEETUP:
                iconRes = R.drawable.ico_meetup;
                break;
            case GOOGLE:
                iconRes = R.drawable.ico_google_plus;
                break;
            case FLICKR:
                iconRes = R.drawable.ico_flickr;
                break;
            case YOUTUBE:
                iconRes = R.drawable.ico_youtube;
                break;
            case PICASA:
                iconRes = R.drawable.ico_picasa;
                break;
            case INSTAGRAM:
                iconRes = R.drawable.ico_instagram;
                break;
            case PINTEREST:
                iconRes = R.drawable.ico_pinterest;
                break;
            case YELP:
                iconRes = R.drawable.ico_yelp;
                break;
            case FEED:
                iconRes = R.drawable.ico_rss;
                break;
            case LINKEDIN:
                iconRes = R.drawable.ico_linkedin;
                break;
        }

        return iconRes;
    }

    /**
     * Only BEER and BREWERY have icons; any other explorer type returns 0.
     */
    static public int getExplorerIconRes (EExplorerType type) {
        int iconRes = 0;

        switch (type) {
            case BEER:
                iconRes = R.drawable.ico_style;
                break;
            case BREWERY:
                iconRes = R.drawable.ico_organic;
                break;
        }

        return iconRes;
    }

    /**
     * Matching is on getName() and is exact and case-sensitive, so "Fall" gives ico_autumn but
     * "fall" or "Autumn" give 0. A null name throws NullPointerException, as any string switch
     * does.
     */
    static public int getAvailabilityIconRes (EAvailability availability) {
        int iconRes = 0;

        switch (availability.getName()) {
            case "Limited":
                iconRes = R.drawable.ico_mask_limited;
                break;
            case "Not Available":
                iconRes = R.drawable.ico_not_available;
                break;
            case "Seasonal":
                iconRes = R.drawable.ico_mask_seasonal;
                break;
            case "Fall":
                iconRes = R.drawable.ico_autumn;
                break;
            case "Spring":
                iconRes = R.drawable.ico_spring;
                break;
            case "Summer":
                iconRes = R.drawable.ico_summer;
                break;
            case "Winter":
                iconRes = R.drawable.ico_winter;
                break;
            case "Year Round":
                iconRes = R.drawable.ico_year_round;
                break;
        }

        return iconRes;
    }

    /**
     * Uses the same eight names as getAvailabilityIconRes; a name matched in one method but not
     * the other would give an icon without a label, or a label without an icon.
     */
    static public int getAvailabilityLabelRes (EAvailability availability) {
        int labelRes = 0;
        switch (availability.getName()) {
            case "Limited":
                labelRes = R.string.beer_prop_availability_limited;
                break;
            case "Not Available":
                labelRes = R.string.beer_prop_availability_not_available;
                break;
            case "Seasonal":
                labelRes = R.string.beer_prop_availability_seasonal;
                break;
            case "Fall":
                labelRes = R.string.beer_prop_availability_fall;
                break;
            case "Spring":
                labelRes = R.string.beer_prop_availability_spring;
                break;
            case "Summer":
                labelRes = R.string.beer_prop_availability_summer;
                break;
            case "Winter":
                labelRes = R.string.beer_prop_availability_winter;
                break;
            case "Year Round":
                labelRes = R.string.beer_prop_availability_year_round;
                break;
        }

        return labelRes;
    }

    /**
     * Gives the same string ids as getExplorerTitleRes for BEER and BREWERY; other types return 0.
     */
    static public int getExplorerLabelRes (EExplorerType type) {
        int labelRes = 0;

        switch (type) {
            case BEER:
                labelRes = R.string.beer_title;
                break;
            case BREWERY:
                labelRes = R.string.brewery_title;
                break;
        }

        return labelRes;
    }

    /**
     * Covers five explorer types: BEER and BREWERY yield string ids, while GLASS, GUILD and STYLE
     * yield colour ids, so callers must resolve the result with the lookup that fits the type they
     * passed.
     */
    static public int getExplorerTitleRes (EExplorerType type) {
        int titleRes = 0;

        switch (type) {
            case BEER:
                titleRes = R.string.beer_title;
                break;
            case BREWERY:
                titleRes = R.string.brewery_title;
                break;
            case GLASS:
                titleRes = R.color.glassware_primary;
                break;
            case GUILD:
                titleRes = R.color.guild_primary;
                break;
            case STYLE:
                titleRes = R.color.primary;
                break;
        }

        return titleRes;
    }
}
