package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.lannora.beerify.rest.brewerydb.model.beer.Glass;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists glass names for a spinner and finds the glass by the chosen name.
 */
public class GlassesSpinnerAdapter extends ArrayAdapter<String> {

    private List<Glass> items = new ArrayList<>();

    public GlassesSpinnerAdapter(FragmentActivity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
    }

    public void setItems(List<Glass> items) {
        this.items = items;
        clear();
        for (Glass item : items) {
            add(item.getName());
        }
    }

    /**
     * null when no loaded glass has that name.
     */
    public Glass getItemByName(String name) {
        for (Glass item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}
