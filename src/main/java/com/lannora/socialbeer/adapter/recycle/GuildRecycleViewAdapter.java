/*
 * Shows a paged list of Guild items, optionally led by a favorites header. View type 0 becomes a
 * FavoritesHeaderViewHolder bound to EExplorerType.GUILD, and type 1 becomes an item_guild row
 * sharing the adapter's click listener. Binding takes the entry at the same position from the
 * inherited items list, then animates the row container.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.FavoritesHeaderViewHolder;
import com.lannora.socialbeer.adapter.recycle.viewholder.GuildRecyclerViewHolder;

public class GuildRecycleViewAdapter extends PagingRecycleAdapter<Guild> {

    public GuildRecycleViewAdapter(Activity activity) {
        super(activity);
    }

    public GuildRecycleViewAdapter(Activity activity, boolean isFavorites) {
        super(activity);
        // isFavorites turns on the header row through setHasHeader; the other constructor leaves
        // the flag to PagingRecycleAdapter.
        setHasHeader(isFavorites);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Types other than 0 and 1 match no case, leaving the holder null.
        switch (viewType) {

            case 0:
                View header = getInflater().inflate(R.layout.item_favorites_header, parent, false);
                holder = new FavoritesHeaderViewHolder(header, getActivity());
                break;

            case 1:
                View view = getInflater().inflate(R.layout.item_guild, parent, false);
                holder = new GuildRecyclerViewHolder(view, getClickListener());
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
                viewHolder.bind(EExplorerType.GUILD);
                break;

            case 1:
                GuildRecyclerViewHolder guildViewHolder = (GuildRecyclerViewHolder) holder;
                // The position indexes items directly, with no offset for a header row.
                guildViewHolder.bind(items.get(position));
                animateView(guildViewHolder.getContainer(), position);
                break;
        }
    }
}
