/*
 * Fills a spinner with the labels of every serving temperature.
 */
package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import com.lannora.beerify.rest.brewerydb.model.beer.EBeerTemperature;

/**
 * Lists the labels of the serving temperatures, in declaration order.
 */
public class ServingTemperatureSpinnerAdapter extends ArrayAdapter<String> {

    public ServingTemperatureSpinnerAdapter(FragmentActivity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
        // Labels are added in values() order, so spinner position 2 holds the label of the enum
        // constant whose ordinal is 2.
        for (EBeerTemperature temperature : EBeerTemperature.values()) {
            add(temperature.getLabel());
        }
    }
}
