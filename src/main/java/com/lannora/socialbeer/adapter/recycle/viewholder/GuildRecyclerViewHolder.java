/*
 * Shows a guild in a list card. The constructor finds the image and name views once, and bind
 * fills them from the guild's image URL and name. Clicks go through the listener passed to the
 * RecyclerViewHolder base.
 */
package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;

/**
 * A guild card: its image and name.
 */
public class GuildRecyclerViewHolder extends RecyclerViewHolder<Guild> {

    private final NetworkImageView image;

    private final TextView name;

    public GuildRecyclerViewHolder(View itemView, RecyclerViewClickListener clickListener) {
        super(itemView, clickListener);
        // The guild image uses the beerLabelImageView id, so the guild layout must have a view
        // with that id.
        image = ButterKnife.findById(itemView, R.id.beerLabelImageView);
        name = ButterKnife.findById(itemView, R.id.title);
    }

    @Override
    public void bind(Guild guild) {
        // The image loads from the guild's URL through the application's shared image loader.
        image.setImageUrl(guild.getImageUrl(), WikiBeerApplication.getInstance().getImageLoader());
        name.setText(guild.getName());
    }
}
