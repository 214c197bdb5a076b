/*
 * Shows a brewery in a list card. The constructor finds the image and name views once, and bind
 * fills them from the brewery's image URL and name. Clicks go through the listener passed to the
 * RecyclerViewHolder base.
 */
package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;

/**
 * A brewery card: its image and name.
 */
public class BreweryRecyclerViewHolder extends RecyclerViewHolder<Brewery> {

    private final NetworkImageView image;

    private final TextView name;

    /**
     * The flag is false at every caller; no card reads it.
     */
    public BreweryRecyclerViewHolder(View itemView, boolean flag, RecyclerViewClickListener clickListener) {
        super(itemView, clickListener);
        // The brewery image sits under the beerLabelImageView id, the same id the beer card uses,
        // so the brewery layout must have it.
        image = ButterKnife.findById(itemView, R.id.beerLabelImageView);
        name = ButterKnife.findById(itemView, R.id.title);
    }

    @Override
    public void bind(Brewery brewery) {
        // The image loads from the brewery's URL through the application's shared image loader.
        image.setImageUrl(brewery.getImageUrl(), WikiBeerApplication.getInstance().getImageLoader());
        name.setText(brewery.getName());
    }
}
