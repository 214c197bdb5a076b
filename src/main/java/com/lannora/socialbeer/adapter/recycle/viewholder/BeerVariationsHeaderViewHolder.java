package com.lannora.socialbeer.adapter.recycle.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;

/**
 * Heads a beer's variations. The adapter never binds it, so its title is set here; the activity is
 * not needed for that.
 */
public class BeerVariationsHeaderViewHolder extends RecyclerView.ViewHolder {

    public BeerVariationsHeaderViewHolder(View itemView, Activity activity) {
        super(itemView);
        TextView title = ButterKnife.findById(itemView, R.id.title);
        title.setText("Variations");
    }
}
