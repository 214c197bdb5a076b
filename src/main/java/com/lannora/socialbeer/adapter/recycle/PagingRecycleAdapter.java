package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the item grids, filled a page at a time. View type 0 is a header (position 0, when the
 * adapter has one; the item at 0 is then a placeholder) and type 1 an item row. Subclasses make and
 * bind the holders.
 */
public abstract class PagingRecycleAdapter<T extends ExplorerObject> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    private final Activity activity;

    private final LayoutInflater inflater;

    private RecyclerViewClickListener clickListener;

    private boolean hasHeader;

    /**
     * With ads, one slot in every adInterval positions of the list is an ad. 0 means no ads.
     */
    private int adInterval;

    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public PagingRecycleAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public Activity getActivity() {
        return activity;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public RecyclerViewClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(RecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setAdIntervalOverride(int adInterval) {
        this.adInterval = adInterval;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * "ADJUST_ITEM_POSITION" means index counts the ad slots before it (an ad every adInterval
     * positions, the first at adInterval - 1), which are taken off; "ORIGINAL_ITEM_POSITION" means
     * index is already an item index. With 6, index 13 becomes item 11.
     */
    public T getAdjustedItem(int index, String mode) {
        if ("ADJUST_ITEM_POSITION".equals(mode) && adInterval > 0) {
            index -= (index + 1) / adInterval;
        }
        return items.get(index);
    }

    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The text an item is known by.
     */
    protected String getTitle(T item) {
        return item.getName();
    }

    /**
     * A row slides in the first time it is bound beyond the furthest one seen so far.
     */
    protected void animateView(View view, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
}
