/*
 * Supplies the toolbar spinner with the given titles, with one layout for the closed spinner and
 * another for its open list.
 */
package com.lannora.socialbeer.adapter.list;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The titles of the toolbar's spinner.
 */
public class ToolbarSpinnerAdapter extends ArrayAdapter<String> {

    public ToolbarSpinnerAdapter(Context context, List<String> titles) {
        super(context, android.R.layout.simple_spinner_item, titles);
        // Without this the open list would reuse the compact simple_spinner_item rows.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
