package com.lannora.socialbeer.model;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.Item;

/**
 * One explorer mural tile: its id (which screen it opens), title (a string resource), image (a
 * drawable resource) and type. There are no setters, so the tile cannot change after construction.
 */
public class MuralItem extends Item {

    private int id;
    private int titleRes;
    private int imageRes;
    private EExplorerType type;

    public MuralItem(int id, int titleRes, int imageRes, EExplorerType type) {
        this.id = id;
        this.titleRes = titleRes;
        this.imageRes = imageRes;
        this.type = type;
    }

    public EExplorerType getType() {
        return type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getId() {
        return id;
    }
}
