/*
 * Shows a paged list of Glass items, optionally led by a favorites header. View type 0 becomes a
 * FavoritesHeaderViewHolder bound to EExplorerType.GLASS, and type 1 becomes an item_glass row
 * sharing the adapter's click listener. Binding takes the entry at the same position from the
 * inherited items list, then animates the row. getTitle turns a glass into text through its string
 * resource.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.FavoritesHeaderViewHolder;
import com.lannora.socialbeer.adapter.recycle.viewholder.GlassRecyclerViewHolder;

public class GlassRecyclerViewAdapter extends PagingRecycleAdapter<Glass> {

    public GlassRecyclerViewAdapter(Activity activity) {
        super(activity);
    }

    public GlassRecyclerViewAdapter(Activity activity, boolean isFavorites) {
        super(activity);
        // isFavorites turns on the header row through setHasHeader; the other constructor leaves
        // the flag to PagingRecycleAdapter.
        setHasHeader(isFavorites);
    }

    @Override
    protected String getTitle(Glass object) {
        // The name is a string resource id, looked up through the activity.
        return (String) getActivity().getText(object.getNameResId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Types other than 0 and 1 match no case and return null.
        switch (viewType) {

            case 0:
                View header = getInflater().inflate(R.layout.item_favorites_header, parent, false);
                holder = new FavoritesHeaderViewHolder(header, getActivity());
                break;

            case 1:
                View glassView = getInflater().inflate(R.layout.item_glass, parent, false);
                holder = new GlassRecyclerViewHolder(glassView, getClickListener());
                break;
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding switches on the same type that chose the holder, so each cast matches the holder
        // built for it.
        int type = getItemViewType(position);

        switch (type) {

            case 0:
                FavoritesHeaderViewHolder viewHolder = (FavoritesHeaderViewHolder) holder;
                viewHolder.bind(EExplorerType.GLASS);
                break;

            case 1:
                GlassRecyclerViewHolder glassViewHolder = (GlassRecyclerViewHolder) holder;
                // The position indexes items directly, with no offset for a header row.
                glassViewHolder.bind(items.get(position));
                animateView(glassViewHolder.getContainer(), position);
                break;
        }
    }
}
