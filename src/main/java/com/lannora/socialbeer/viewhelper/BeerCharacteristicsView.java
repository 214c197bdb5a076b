/*
 * Binds the characteristics card's views from an activity layout that is already inflated and
 * styles them once in the constructor. setCharacteristics then fills the four value rows or hides
 * the whole card, and it relies on the fields the constructor injected. The final-gravity row and
 * the end line are hidden at construction and stay hidden.
 */
package com.lannora.socialbeer.viewhelper;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.rest.brewerydb.model.beer.BeerCharacteristics;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.util.StyleUtils;

import java.util.Arrays;

/**
 * The ABV, IBU, SRM and OG of one beer, on the same characteristics card as StyleCharacteristicsView
 * without its final-gravity row.
 */
public class BeerCharacteristicsView {

    @InjectView(R.id.abvValue)
    TextView abvValue;

    @InjectView(R.id.ibuValue)
    TextView ibuValue;

    @InjectView(R.id.srmValue)
    TextView srmValue;

    @InjectView(R.id.ogValue)
    TextView ogValue;

    @InjectView(R.id.finalGravity)
    View finalGravity;

    @InjectView(R.id.endLine)
    View endLine;

    @InjectView(R.id.abv)
    TextView abvTitle;

    @InjectView(R.id.ibu)
    TextView ibuTitle;

    @InjectView(R.id.srmTitle)
    TextView srmTitle;

    @InjectView(R.id.og)
    TextView ogTitle;

    @InjectView(R.id.cardView)
    CardView cardView;

    /**
     * The layout must already be on activity, because injection finds the views there.
     */
    public BeerCharacteristicsView(Activity activity, int colorResId) {
        // Fills every @InjectView field by id from the activity's view tree, so it must run before
        // any line below that touches those fields.
        ButterKnife.inject(this, activity);
        // Titles get the light font here and values the thin font below, and all eight labels are
        // set to white to read on the coloured card.
        ButterKnife.apply(Arrays.asList(abvTitle, ibuTitle, srmTitle, ogTitle), StyleUtils.lightFontAction);
        ButterKnife.apply(Arrays.asList(abvTitle, ibuTitle, srmTitle, ogTitle, abvValue, ibuValue, srmValue, ogValue), StyleUtils.textColorSetter, Integer.valueOf(activity.getResources().getColor(android.R.color.white)));
        ButterKnife.apply(Arrays.asList(abvValue, ibuValue, srmValue, ogValue), StyleUtils.thinFontAction);
        // GONE rather than INVISIBLE frees the space of these views, so the card ends after the OG
        // row.
        finalGravity.setVisibility(View.GONE);
        endLine.setVisibility(View.GONE);
        // colorResId is a colour resource id and is resolved through the activity's resources, not
        // a colour value.
        cardView.setCardBackgroundColor(activity.getResources().getColor(colorResId));
    }

    /**
     * Null hides the card. A missing value reads N/A.
     */
    public void setCharacteristics(BeerCharacteristics characteristics) {
        if (characteristics == null) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            // For example, getAbv() returning "5.2" shows as "5.2%".
            abvValue.setText(valueOrNotAvailable(characteristics.getAbv()) + "%");
            ibuValue.setText(valueOrNotAvailable(characteristics.getIbu()));
            srmValue.setText(valueOrNotAvailable(characteristics.getSrm()));
            ogValue.setText(valueOrNotAvailable(characteristics.getOriginalGravity()));
        }
    }

    private String valueOrNotAvailable(String in) {
        return in == null ? "N/A" : in;
    }
}
