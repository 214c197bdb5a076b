package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;

/**
 * A beer card: its label and name. The search's style and event results take the same card.
 */
public class BeerRecyclerViewHolder extends RecyclerViewHolder<ExplorerObject> {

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
    public void bind(ExplorerObject beer) {
        label.setImageUrl(beer.getImageUrl(), WikiBeerApplication.getInstance().getImageLoader());
        name.setText(beer.getName());
    }
}
