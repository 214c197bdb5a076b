/*
 * Shows a beer list whose first row is always a header. getItemViewType fixes position 0 to type 0
 * and every other position to type 1, without consulting any header flag. Type 0 becomes a
 * BeerVariationsHeaderViewHolder over item_list_header, and type 1 rows are created and bound by
 * BeerRecycleViewAdapter.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.viewholder.BeerVariationsHeaderViewHolder;

public class BeerVariationsViewAdapter extends BeerRecycleViewAdapter {

    public BeerVariationsViewAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: position 0 yields 0, and positions 1, 2, 3 and beyond yield 1.
        int type = 1;

        switch (position) {

            case 0:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case 0:
                View header = getInflater().inflate(R.layout.item_list_header, parent, false);
                holder = new BeerVariationsHeaderViewHolder(header, getActivity());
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

        int type = getItemViewType(position);

        switch (type) {

            // Only type 1 rows are bound; the header holder gets no data from this adapter.
            case 1:
                super.onBindViewHolder(holder, position);
                break;
        }
    }
}
