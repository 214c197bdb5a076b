package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.lannora.beerify.rest.brewerydb.model.beer.Srm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SRM colour names for a spinner and finds the SRM by the chosen name.
 */
public class SrmSpinnerAdapter extends ArrayAdapter<String> {

    private List<Srm> items = new ArrayList<>();

    public SrmSpinnerAdapter(FragmentActivity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
    }

    public void setItems(List<Srm> items) {
        this.items = items;
        clear();
        for (Srm item : items) {
            add(item.getName());
        }
    }

    /**
     * null when no loaded SRM has that name.
     */
    public Srm getItemByName(String name) {
        for (Srm item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}
