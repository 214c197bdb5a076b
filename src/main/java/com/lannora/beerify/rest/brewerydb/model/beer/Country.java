/*
 * A country's name and ISO codes, all kept as strings and set through setters. Because isoNumeric
 * is a string, leading zeros in a numeric code are kept.
 */
package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.Item;

public class Country extends Item {

    private String name;
    private String isoCode;
    private String isoNumeric;

    public void setName(String name) {
        this.name = name;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setIsoNumeric(String isoNumeric) {
        this.isoNumeric = isoNumeric;
    }
}
