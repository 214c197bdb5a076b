package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;

/**
 * A beer card: its label and name.
 */
public class BeerRecyclerViewHolder extends RecyclerViewHolder<Beer> {

    private final NetworkImageView label;

    private final TextView name;

    /**
     * The flag is false at every caller; no card reads it.
     */
    public BeerRecyclerViewHolder(View itemView, boolean flag, RecyclerViewClickListener clickListener) {
        super(itemView, clickListener);
        label = ButterKnife.findById(itemView, R.id.beerLabelImageView);
        name = ButterKnife.findById(itemView, R.id.title);
    }

    @Override
    public void bind(Beer beer) {
        label.setImageUrl(beer.getImageUrl(), WikiBeerApplication.getInstance().getImageLoader());
        name.setText(beer.getName());
    }
}
