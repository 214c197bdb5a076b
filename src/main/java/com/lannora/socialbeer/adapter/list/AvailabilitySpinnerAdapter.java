package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.lannora.beerify.rest.brewerydb.model.beer.Availability;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists availability names for a spinner and finds the availability by the chosen name.
 */
public class AvailabilitySpinnerAdapter extends ArrayAdapter<String> {

    private List<Availability> items = new ArrayList<>();

    public AvailabilitySpinnerAdapter(FragmentActivity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
    }

    public void setItems(List<Availability> items) {
        this.items = items;
        clear();
        for (Availability item : items) {
            add(item.getName());
        }
    }

    /**
     * null when no loaded availability has that name.
     */
    public Availability getItemByName(String name) {
        for (Availability item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}
