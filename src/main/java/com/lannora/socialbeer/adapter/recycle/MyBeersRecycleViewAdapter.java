/*
 * Fills the profile's beer list through PagingRecycleAdapter. The header flag makes position 0
 * view type 0. onCreateViewHolder inflates a header for it, tinted with levelColor and titled "My
 * beers", and a BeerRecyclerViewHolder for every other type. Binding touches only type 1 rows, and
 * each uses items.get(position), so the placeholder item at index 0 is never shown and item
 * indices equal adapter positions.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.BeerRecyclerViewHolder;

/**
 * The beers of the user's profile. Position 0 (a placeholder item) is a header in the colour of
 * the user's level, and the other positions are beer rows.
 */
public class MyBeersRecycleViewAdapter extends PagingRecycleAdapter<Beer> {

    /**
     * levelColor is a colour value passed straight to setBackgroundColor, not a resource id.
     */
    private final int levelColor;

    public MyBeersRecycleViewAdapter(FragmentActivity activity, int levelColor) {
        super(activity);
        this.levelColor = levelColor;
        // Without the header flag, position 0 would be built and bound as a beer row, placeholder
        // included.
        setHasHeader(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View header = getInflater().inflate(R.layout.item_list_header, parent, false);
            header.setBackgroundColor(levelColor);
            ((TextView) header.findViewById(R.id.title)).setText("My beers");
            // The header needs no later binding, so a bare anonymous holder is enough.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        View view = getInflater().inflate(R.layout.item_beer, parent, false);
        return new BeerRecyclerViewHolder(view, false, getClickListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0, the header, is skipped here because it was fully set up when created.
        if (getItemViewType(position) == 1) {
            BeerRecyclerViewHolder beerHolder = (BeerRecyclerViewHolder) holder;
            beerHolder.bind(items.get(position));
            // The row slides in only when its position is past the furthest one animated so far.
            animateView(beerHolder.getContainer(), position);
        }
    }
}
