/*
 * Shows a paged list of Beer items, optionally led by a favorites header. View type 0 becomes a
 * FavoritesHeaderViewHolder bound to EExplorerType.BEER, and type 1 becomes an item_beer row whose
 * holder gets the adapter's click listener. Binding reads the entry at the same position from the
 * inherited items list, then animates the row container. Subclasses reach the type-1 create and
 * bind paths through super.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.BeerRecyclerViewHolder;
import com.lannora.socialbeer.adapter.recycle.viewholder.FavoritesHeaderViewHolder;

public class BeerRecycleViewAdapter extends PagingRecycleAdapter<Beer> {

    public BeerRecycleViewAdapter(Activity activity) {
        super(activity);
    }

    /**
     * isFavorites turns on the header through setHasHeader; the one-argument constructor leaves
     * that flag as PagingRecycleAdapter sets it.
     */
    public BeerRecycleViewAdapter(Activity activity, boolean isFavorites) {
        super(activity);
        setHasHeader(isFavorites);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // View types other than 0 and 1 match no case and return a null holder.
        switch (viewType) {

            case 0:
                View header = getInflater().inflate(R.layout.item_favorites_header, parent, false);
                holder = new FavoritesHeaderViewHolder(header, getActivity());
                break;

            case 1:
                View view = getInflater().inflate(R.layout.item_beer, parent, false);
                holder = new BeerRecyclerViewHolder(view, false, getClickListener());
                break;
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding switches on the same type that chose the holder, so each cast matches what
        // onCreateViewHolder made.
        int type = getItemViewType(position);

        switch (type) {

            case 0:
                FavoritesHeaderViewHolder viewHolder = (FavoritesHeaderViewHolder) holder;
                viewHolder.bind(EExplorerType.BEER);
                break;

            case 1:
                BeerRecyclerViewHolder beerViewHolder = (BeerRecyclerViewHolder) holder;
                // The row at a position binds items.get of that same position, with no offset for
                // a header row.
                beerViewHolder.bind(items.get(position));
                animateView(beerViewHolder.getContainer(), position);
                break;
        }
    }
}
