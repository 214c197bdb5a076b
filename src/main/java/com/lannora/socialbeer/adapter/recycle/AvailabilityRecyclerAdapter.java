/*
 * Lists the beers of one availability and puts an availability header in the header slot. View
 * type 0 inflates item_list_header into an AvailabilityHeaderViewHolder bound to the stored
 * availability. Type 1 rows are built and bound by BeerRecycleViewAdapter, and any other type gets
 * a null holder and no binding.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.AvailabilityHeaderViewHolder;

public class AvailabilityRecyclerAdapter extends BeerRecycleViewAdapter {
    EAvailability availability;

    public AvailabilityRecyclerAdapter(Activity activity, EAvailability availability) {
        // false reaches setHasHeader in the parent constructor, so the favorites-header setting is
        // off for this adapter.
        super(activity, false);
        this.availability = availability;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case 0:
                View header = getInflater().inflate(R.layout.item_list_header, parent, false);
                holder = new AvailabilityHeaderViewHolder(header, getActivity());
                break;

            case 1:
                holder = super.onCreateViewHolder(parent, viewType);
                break;

            default:
                holder = null;
                break;

        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read again from getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                AvailabilityHeaderViewHolder viewHolder = (AvailabilityHeaderViewHolder) holder;
                viewHolder.bind(availability);
                break;
            case 1:
                super.onBindViewHolder(holder, position);
                break;
            default:
                break;
        }
    }
}
