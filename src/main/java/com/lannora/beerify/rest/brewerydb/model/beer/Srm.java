/*
 * An srm colour entry: an Item that pairs a string id and name with the colour's hex code, which
 * is stored as given.
 */
package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.Item;

/**
 * An srm colour with its hex code.
 */
public class Srm extends Item {

    private String id;
    private String name;
    private String hex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }
}
