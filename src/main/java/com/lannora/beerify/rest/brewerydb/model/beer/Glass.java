package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.ExplorerObject;

/**
 * A glass. Parsed glasses have id and name only. Glasses from the app's own catalogue carry the
 * resource ids of their description string, image drawable and name string.
 */
public class Glass extends ExplorerObject {

    private int descriptionResId;
    private int imageResId;
    private int nameResId;

    public Glass() {
    }

    public Glass(int id, int descriptionResId, int imageResId, int nameResId) {
        setId(String.valueOf(id));
        this.descriptionResId = descriptionResId;
        this.imageResId = imageResId;
        this.nameResId = nameResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getNameResId() {
        return nameResId;
    }
}
