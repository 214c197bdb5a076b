/*
 * Shows a fixed mural of six explorer entries and can narrow it to one explorer type. A static
 * list holds every entry, while displayedItems is what the RecyclerView sees; it starts empty
 * until resetItems or a filter fills it. filterByType either resets to a copy of all entries at
 * once or runs MuralItemsFilter, which picks entries by type off the main thread and swaps the new
 * list in through publishResults. Rows slide in the first time each position is shown.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.ExplorerMuralViewHolder;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.model.MuralItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the explorer mural items
 */
public class ExplorerMuralRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    // list of items to show
    static List<MuralItem> items = new ArrayList<>();

    static {
        // Ids run from 0 to 5, with three BEER and three BREWERY entries, so either type filter
        // keeps three rows.
        items.add(new MuralItem(0, R.string.weeks_featured_beer, R.drawable.mural_weeks_beer, EExplorerType.BEER));
        items.add(new MuralItem(1, R.string.weeks_featured_brewery, R.drawable.mural_weeks_brewery, EExplorerType.BREWERY));
        items.add(new MuralItem(2, R.string.days_featured_beer, R.drawable.mural_days_beer, EExplorerType.BEER));
        items.add(new MuralItem(3, R.string.days_featured_brewery, R.drawable.mural_days_brewery, EExplorerType.BREWERY));
        items.add(new MuralItem(4, R.string.random_beers, R.drawable.mural_random_beers, EExplorerType.BEER));
        items.add(new MuralItem(5, R.string.random_breweries, R.drawable.mural_random_breweries, EExplorerType.BREWERY));
    }

    /**
     * Package-private so MuralItemsFilter can replace it; after a filter or reset it refers to a
     * new list, not the static one.
     */
    List<MuralItem> displayedItems; // currently displayed items

    private RecyclerViewClickListener clickListener;
    private final Activity activity;

    /**
     * The highest position animated so far; -1 means none, so position 0 animates on its first
     * bind.
     */
    private int lastAnimatedPosition = -1;

    public ExplorerMuralRecyclerAdapter(Activity activity) {
        this.activity = activity;

        displayedItems = new ArrayList<>();
    }

    /**
     * Clears and refills the current list in place, then redraws; the adapter shows nothing until
     * this or a filter runs.
     */
    public void resetItems() {
        displayedItems.clear();
        displayedItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_mural, parent, false);
        // The listener is read when each holder is built, so setClickListener must be called
        // before rows are created for it to reach them.
        return new ExplorerMuralViewHolder(view, getClickListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExplorerMuralViewHolder muralHolder = (ExplorerMuralViewHolder) holder;
        muralHolder.bind(displayedItems.get(position));
        animateItem(muralHolder.getContainer(), position);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    public Object getItem(int position) {
        return displayedItems.get(position);
    }

    public void setClickListener(RecyclerViewClickListener listener) {
        clickListener = listener;
    }

    public RecyclerViewClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Created lazily by getFilter and reused afterwards, so every filter call goes through one
     * instance.
     */
    private MuralItemsFilter itemsFilter;

    /**
     * Filters the mural by type; ALL shows every item again
     */
    public void filterByType(EExplorerType type) {
        itemsFilter = (MuralItemsFilter) getFilter();
        if (type == EExplorerType.ALL) {
            itemsFilter.resetResults();
        } else {
            // type.name() becomes the constraint and is turned back into a type with valueOf in
            // performFiltering. Filter.filter works asynchronously, so displayedItems changes only
            // later, when publishResults runs.
            itemsFilter.filter(type.name());
        }
    }

    @Override
    public Filter getFilter() {
        if (itemsFilter == null) {
            itemsFilter = new MuralItemsFilter(this);
        }
        return itemsFilter;
    }

    /**
     * Animate this item
     */

    protected void animateItem(View view, int position) {
        // Only positions past the highest one animated so far slide in. Example: binding 0, 1 and
        // 2 animates each; scrolling back and rebinding 1 does not, since 1 is not above 2.
        // Nothing in this class lowers lastAnimatedPosition, even after a reset or filter.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    static class MuralItemsFilter extends Filter {

        final ExplorerMuralRecyclerAdapter adapter;

        MuralItemsFilter(ExplorerMuralRecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Each pass starts from a fresh copy of all items, so filters do not stack. For
            // example, BREWERY after BEER still finds the three brewery items. This runs on a
            // worker thread, so the adapter's list is left alone until publishResults.
            List<MuralItem> allItems = new ArrayList<>(items);
            if (constraint != null && constraint.length() != 0) {
                List<MuralItem> filtered = new ArrayList<>();

                for (int i = 0; i < allItems.size(); i++) {
                    MuralItem item = allItems.get(i);
                    // valueOf throws IllegalArgumentException for a name that no EExplorerType
                    // has; filterByType avoids this by sending type.name().
                    if (item.getType().equals(EExplorerType.valueOf(constraint.toString()))) {
                        filtered.add(item);
                    }
                }

                results.values = filtered;
                results.count = filtered.size();
            } else {
                results.values = allItems;
                results.count = allItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter delivers results on the main thread, where replacing the list and
            // notifying the view is allowed.
            adapter.displayedItems = (List<MuralItem>) results.values;
            adapter.notifyDataSetChanged();
        }

        /**
         * Runs at once on the caller's thread, unlike filter, and skips performFiltering.
         */
        public void resetResults() {
            // copy, so clearing the displayed list never empties the shared static list
            adapter.displayedItems = new ArrayList<>(items);
            adapter.notifyDataSetChanged();
        }
    }
}
