/*
 * Fills and clears the fragment's recyclerView field: inject looks the view up in the source by
 * id, and reset sets the field back to null.
 */
package com.lannora.socialbeer.fragment.favorite;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class BaseFavoritesFragment$$ViewInjector
{

    public BaseFavoritesFragment$$ViewInjector()
    {
    }

    public static void inject(Finder finder, BaseFavoritesFragment fragment, Object source)
    {
        // findRequiredView throws rather than returning null when the id is missing, and names the
        // field in its message.
        fragment.recyclerView = (RecyclerView)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    }

    public static void reset(BaseFavoritesFragment fragment)
    {
        fragment.recyclerView = null;
    }
}
