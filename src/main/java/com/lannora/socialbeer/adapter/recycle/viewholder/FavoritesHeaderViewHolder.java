/*
 * Heads an empty favourites list for one explorer type. bind colours the card with the type's
 * title colour, shows the type's icon and builds a hint from the type's enum name.
 */
package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.DrawableFactory;

/**
 * Heads an empty favourites list: tells how to add a favourite of the list's type, in that type's
 * colour.
 */
public class FavoritesHeaderViewHolder extends RecyclerView.ViewHolder {

    private final Activity activity;

    private final ImageView image;

    private final TextView title;

    public FavoritesHeaderViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        image = ButterKnife.findById(itemView, R.id.header_image);
        title = ButterKnife.findById(itemView, R.id.title);
    }

    public void bind(EExplorerType type) {
        // The type's title colour resource is resolved through the activity and used as the
        // background.
        itemView.setBackgroundColor(activity.getResources().getColor(DrawableFactory.getExplorerTitleRes(type)));
        image.setImageResource(DrawableFactory.getExplorerIconRes(type));
        // The enum name is lower-cased into the text, so BEER gives "No favourite beer yet. Tap
        // the heart on a beer to keep it here."
        String kind = type.name().toLowerCase();
        title.setText("No favourite " + kind + " yet. Tap the heart on a " + kind + " to keep it here.");
    }
}
