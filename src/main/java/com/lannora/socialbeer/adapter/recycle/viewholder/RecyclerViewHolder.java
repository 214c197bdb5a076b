package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannora.socialbeer.callback.RecyclerViewClickListener;

/**
 * A clickable grid card. The card view is the row's root, so clicks report it (receivers check
 * for a CardView) with its adapter position.
 */
public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final RecyclerViewClickListener clickListener;

    public RecyclerViewHolder(View itemView, RecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        itemView.setOnClickListener(this);
    }

    public abstract void bind(T item);

    public View getContainer() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClicked(view, getAdapterPosition(), view.getX(), view.getY());
        }
    }
}
