/*
 * Callback reporting a clicked list item's view, position and x, y point.
 */
package com.lannora.socialbeer.callback;

import android.view.View;

public interface RecyclerViewClickListener {
    public void onItemClicked(View view, int position, float x, float y);
}
