/*
 * Binds the activity's floating pick button and toolbar from the layout by their ids, casting each
 * to its widget type; reset clears both fields so the activity no longer holds those view
 * references.
 */
package com.lannora.socialbeer.activity.search;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class LocationPickerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LocationPickerActivity target, Object source) {
        target.pickLocationButton = (FloatingActionButton) finder.findRequiredView(source, R.id.pickLocationButton, "field 'pickLocationButton'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(LocationPickerActivity target) {
        target.pickLocationButton = null;
        target.toolbar = null;
    }
}
