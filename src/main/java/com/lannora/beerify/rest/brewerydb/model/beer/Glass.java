package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.ExplorerObject;

/**
 * A glass. Parsed glasses have id and name only. Glasses from the app's own catalogue carry
 * resource ids: width is the description string, height the image drawable and volume the name
 * string.
 */
public class Glass extends ExplorerObject {

    private int width;
    private int height;
    private int volume;

    public Glass() {
    }

    public Glass(int id, int width, int height, int volume) {
        setId(String.valueOf(id));
        this.width = width;
        this.height = height;
        this.volume = volume;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getVolume() {
        return volume;
    }
}
