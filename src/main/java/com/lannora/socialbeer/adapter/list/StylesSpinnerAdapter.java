package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists style names for a spinner and finds the style by the chosen name.
 */
public class StylesSpinnerAdapter extends ArrayAdapter<String> {

    private List<Style> items = new ArrayList<>();

    public StylesSpinnerAdapter(FragmentActivity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
    }

    public void setStyles(List<Style> items) {
        this.items = items;
        clear();
        for (Style item : items) {
            add(item.getName());
        }
    }

    /**
     * null when no loaded style has that name.
     */
    public Style findStyle(String name) {
        for (Style item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}
