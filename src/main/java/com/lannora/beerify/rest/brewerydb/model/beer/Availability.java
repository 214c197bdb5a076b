/*
 * A beer's availability record with a string id, name and description. A Beer holds one through
 * setAvailability.
 */
package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.Item;

public class Availability extends Item {

    private String id;
    private String name;
    private String description;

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

    public void setDescription(String description) {
        this.description = description;
    }
}
