/*
 * A style's category, an Item with an id and a name. Style holds one, and only the name is
 * readable.
 */
package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.Item;

public class Category extends Item {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
