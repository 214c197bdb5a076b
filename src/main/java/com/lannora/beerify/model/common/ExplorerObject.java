/*
 * Holds one entry of the generic explorer as plain mutable fields with getters and setters.
 * Through Item it is Serializable, and every field it adds, including the EExplorerType enum, is
 * serializable too.
 */
package com.lannora.beerify.model.common;

/**
 * Item displayed in the generic explorer.
 */

public class ExplorerObject extends Item {

    /**
     * Kept as a String; FavoriteRepository stores it in the favourite_id column, not in the
     * table's integer primary key.
     */
    private String id;

    private String name;

    private String description;

    private String imageUrl;

    /**
     * Not among the columns FavoriteRepository writes or reads back, so a favourite round trip
     * returns it as null.
     */
    private String detail;

    private EExplorerType type;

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

    public EExplorerType getType() {
        return type;
    }

    public void setType(EExplorerType type) {
        this.type = type;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
