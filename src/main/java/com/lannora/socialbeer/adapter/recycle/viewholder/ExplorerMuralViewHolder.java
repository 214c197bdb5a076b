/*
 * Shows a mural item in a card. Both the picture and the title come from the item's resource ids,
 * so nothing is fetched over the network.
 */
package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.model.MuralItem;

/**
 * A mural card: its picture and title.
 */
public class ExplorerMuralViewHolder extends RecyclerViewHolder<MuralItem> {

    private final ImageView image;

    private final TextView title;

    public ExplorerMuralViewHolder(View itemView, RecyclerViewClickListener clickListener) {
        super(itemView, clickListener);
        image = ButterKnife.findById(itemView, R.id.beerLabelImageView);
        title = ButterKnife.findById(itemView, R.id.title);
    }

    @Override
    public void bind(MuralItem item) {
        // getImageRes is used as a drawable resource id.
        image.setImageResource(item.getImageRes());
        // The int overload of setText treats getTitleRes as a string resource id.
        title.setText(item.getTitleRes());
    }
}
