/*
 * Shows one paged list mixing beers, breweries and guilds, with a row layout for each kind.
 * getItemViewType maps each item's type to a view type, and onCreateViewHolder inflates the
 * matching layout into its holder. onBindViewHolder binds every kind through the shared
 * RecyclerViewHolder type, then animates the row. This list has no header row.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.BeerRecyclerViewHolder;
import com.lannora.socialbeer.adapter.recycle.viewholder.BreweryRecyclerViewHolder;
import com.lannora.socialbeer.adapter.recycle.viewholder.GuildRecyclerViewHolder;
import com.lannora.socialbeer.adapter.recycle.viewholder.RecyclerViewHolder;

public class GenericRecyclerAdapter extends PagingRecycleAdapter<ExplorerObject> {

    public GenericRecyclerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;

        // Types outside 0 to 2 match no case and return a null holder.
        switch (viewType) {

            case 0:
                View view = getInflater().inflate(R.layout.item_beer, parent, false);
                holder = new BeerRecyclerViewHolder(view, false, getClickListener());
                break;

            case 1:
                View breweryView = getInflater().inflate(R.layout.item_brewery, parent, false);
                holder = new BreweryRecyclerViewHolder(breweryView, false, getClickListener());
                break;

            case 2:
                View guildView = getInflater().inflate(R.layout.item_guild, parent, false);
                holder = new GuildRecyclerViewHolder(guildView, getClickListener());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        ExplorerObject item = items.get(position);
        // A null holder is skipped, so nothing is bound or animated for it.
        if (viewHolder != null) {
            viewHolder.bind(item);
            animateView(viewHolder.getContainer(), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defaulting to 0 gives a beer row to every type other than BREWERY and GUILD. Example:
        // BREWERY yields 1, GUILD yields 2 and BEER yields 0.
        int type = 0;

        ExplorerObject explorerObject = getItem(position);
        // A null type from getType makes this switch throw NullPointerException.
        switch (explorerObject.getType()) {
            case BREWERY:
                type = 1;
                break;
            case GUILD:
                type = 2;
                break;
        }

        return type;
    }
}
