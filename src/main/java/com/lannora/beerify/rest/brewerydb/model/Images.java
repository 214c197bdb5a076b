/*
 * Holds the icon, medium and large image urls of an item. When set, Beer copies the medium url and
 * Brewery the large url into their own image url.
 */
package com.lannora.beerify.rest.brewerydb.model;

import com.lannora.beerify.model.common.Item;

/**
 * Image urls of an item in three sizes.
 */
public class Images extends Item {

    private String icon;
    private String medium;
    private String large;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
