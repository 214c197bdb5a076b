// Stand-in for MaterialViewPager 1.1.x (com.github.florent37:materialviewpager), which no registry serves:
// wraps a list's adapter and puts placeholderSize empty cells, as high as the header, before its items,
// so a list's first row shows below the header. Positions seen by the list count those cells.
package com.github.florent37.materialviewpager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;

public class RecyclerViewMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PLACEHOLDER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int placeholderSize;

    @SuppressWarnings("unchecked")
    public RecyclerViewMaterialAdapter(RecyclerView.Adapter adapter, int placeholderSize) {
        this.adapter = adapter;
        this.placeholderSize = placeholderSize;
    }

    @Override
    public int getItemViewType(int position) {
        return position < placeholderSize ? TYPE_PLACEHOLDER : adapter.getItemViewType(position - placeholderSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_PLACEHOLDER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        View placeholder = new View(parent.getContext());
        placeholder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (MaterialViewPager.HEADER_HEIGHT_DP * parent.getResources().getDisplayMetrics().density)));
        return new RecyclerView.ViewHolder(placeholder) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= placeholderSize) {
            adapter.onBindViewHolder(holder, position - placeholderSize);
        }
    }

    @Override
    public int getItemCount() {
        return placeholderSize + adapter.getItemCount();
    }

    /**
     * Shows the wrapped adapter's items as they are now.
     */
    public void mvp_notifyDataSetChanged() {
        notifyDataSetChanged();
    }
}
