package com.lannora.socialbeer.model;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.Item;

/**
 * Fixed placement of one explorer tile: grid column, row, span and type. There are no setters, so
 * the placement cannot change after construction.
 */
public class MuralItem extends Item {

    private int column;
    private int row;
    private int span;
    private EExplorerType type;

    public MuralItem(int column, int row, int span, EExplorerType type) {
        this.column = column;
        this.row = row;
        this.span = span;
        this.type = type;
    }

    public EExplorerType getType() {
        return type;
    }

    public int getSpan() {
        return span;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
