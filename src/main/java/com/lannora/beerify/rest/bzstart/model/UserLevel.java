/*
 * Serializable model of a user level: its id, description, image URL, color and a points range
 * from minThreshold to maxThreshold, filled from JSON by UserLevelParser.
 */
package com.lannora.beerify.rest.bzstart.model;

import java.io.Serializable;

public class UserLevel implements Serializable {

    private long id;
    private String description;
    /**
     * Holds a full URL, because UserLevelParser prefixes the server base URL to the relative image
     * path.
     */
    private String imageUrl;
    /**
     * Packed ARGB int as produced by android.graphics.Color.parseColor, not the original color
     * string.
     */
    private int color;
    private int minThreshold;
    private int maxThreshold;

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMinThreshold(int minThreshold) {
        this.minThreshold = minThreshold;
    }

    public int getMaxThreshold() {
        return maxThreshold;
    }

    public void setMaxThreshold(int maxThreshold) {
        this.maxThreshold = maxThreshold;
    }
}
