/*
 * Shows a glass in a card, built only from local resources. The constructor finds the views once,
 * and bind fills them for each glass.
 */
package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;

/**
 * A glass card: the glass's picture (getImageResId, a drawable resource) and name (getNameResId, a
 * string resource).
 */
public class GlassRecyclerViewHolder extends RecyclerViewHolder<Glass> {

    private final ImageView image;

    private final TextView name;

    public GlassRecyclerViewHolder(View itemView, RecyclerViewClickListener clickListener) {
        super(itemView, clickListener);
        image = ButterKnife.findById(itemView, R.id.beerLabelImageView);
        name = ButterKnife.findById(itemView, R.id.title);
    }

    @Override
    public void bind(Glass glass) {
        // A drawable resource id, so nothing is loaded from the network.
        image.setImageResource(glass.getImageResId());
        // The int overload of setText looks up the string resource for the current configuration.
        name.setText(glass.getNameResId());
    }
}
