/*
 * Heads the beer list of one availability. The constructor finds the image and title views once,
 * and bind paints the card for a given EAvailability: its colour as background, its picture from a
 * URL and its name.
 */
package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.ImageProvider;
import com.lannora.socialbeer.core.WikiBeerApplication;

/**
 * Heads the beer list of one availability: its picture and name, in its colour.
 */
public class AvailabilityHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * The activity is kept for its resources, which turn colour resource ids into colour values in
     * bind.
     */
    private final Activity activity;

    private final NetworkImageView image;

    private final TextView title;

    public AvailabilityHeaderViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        image = ButterKnife.findById(itemView, R.id.header_image);
        title = ButterKnife.findById(itemView, R.id.title);
    }

    public void bind(EAvailability availability) {
        // getAvailabilityLabelRes gives a colour resource, which getColor resolves before it
        // becomes the background.
        itemView.setBackgroundColor(activity.getResources().getColor(DrawableFactory.getAvailabilityLabelRes(availability)));
        // NetworkImageView loads the picture from this URL through the application's shared image
        // loader.
        image.setImageUrl(ImageProvider.getAvailabilityHeaderUrl(availability), WikiBeerApplication.getInstance().getImageLoader());
        title.setText(availability.getName());
    }
}
