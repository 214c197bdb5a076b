/*
 * Supplies the four favourites pages to a view pager. getCount fixes the page count at the length
 * of titles, createItem builds a new fragment for an index on demand, and getPageTitle upper-cases
 * the matching title. The constructor flag switches the superclass's caching of created pages.
 */
package com.lannora.socialbeer.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannora.socialbeer.adapter.list.CacheFragmentStatePagerAdapter;
import com.lannora.socialbeer.fragment.favorite.BeerFavoritesFragment;
import com.lannora.socialbeer.fragment.favorite.BreweriesFavoritesFragment;
import com.lannora.socialbeer.fragment.favorite.GlassFavoritesFragment;
import com.lannora.socialbeer.fragment.favorite.GuildFavoritesFragment;

public class FavoritesPagerAdapter extends CacheFragmentStatePagerAdapter {

    /**
     * The order must match the cases in createItem, since the same position indexes both.
     */
    private static final String[] titles = new String[]{"Beers", "Breweries", "Guilds", "Glasses"};
    private int initialPosition;

    public FavoritesPagerAdapter(FragmentManager fm, boolean isFragmentPager) {
        super(fm);
        setCacheEnabled(isFragmentPager);
    }

    /**
     * Indexes 0 to 3 map in order to the beer, brewery, guild and glass fragments, matching the
     * order of titles; any other index returns null.
     */
    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new BeerFavoritesFragment();
                break;
            case 1:
                fragment = new BreweriesFavoritesFragment();
                break;
            case 2:
                fragment = new GuildFavoritesFragment();
                break;
            case 3:
                fragment = new GlassFavoritesFragment();
                break;
        }
        if (fragment != null) {
            if (initialPosition > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_INITIAL_POSITION", 1);
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are kept in mixed case and upper-cased on each call in the default locale, so
        // "Guilds" becomes "GUILDS"; a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position].toUpperCase();
    }
}
