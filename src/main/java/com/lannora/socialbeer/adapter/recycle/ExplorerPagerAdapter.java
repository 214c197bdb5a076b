/*
 * Supplies the explorer's three tabs, each a new paging fragment picked by position. Position 0
 * gives a BeerPagingFragment, 1 a BreweryPagingFragment and 2 a GuildPagingFragment. Titles come
 * from a fixed array and are upper-cased on each call, and the array length sets the page count.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannora.socialbeer.adapter.list.CacheFragmentStatePagerAdapter;
import com.lannora.socialbeer.fragment.explorer.BeerPagingFragment;
import com.lannora.socialbeer.fragment.explorer.BreweryPagingFragment;
import com.lannora.socialbeer.fragment.explorer.GuildPagingFragment;
import com.lannora.socialbeer.fragment.explorer.PagingRecyclerViewFragment;

public class ExplorerPagerAdapter extends CacheFragmentStatePagerAdapter {

    private final String[] titles = {"Beer", "Brewery", "Guild"};
    private int initialPosition;

    public ExplorerPagerAdapter(FragmentManager fm, boolean isParallaxEnabled) {
        super(fm);
        // isParallaxEnabled is handed to the base class as its header flag.
        setHeaderEnabled(isParallaxEnabled);
    }

    @Override
    public Fragment createItem(int position) {

        PagingRecyclerViewFragment fragment = null;

        // The cases must match the three titles; a position past 2 leaves fragment null, and null
        // is returned.
        switch (position) {
            case 0:
                fragment = new BeerPagingFragment();
                break;

            case 1:
                fragment = new BreweryPagingFragment();
                break;

            case 2:
                fragment = new GuildPagingFragment();
                break;
        }

        if (fragment != null && initialPosition > 0) {
            Bundle args = new Bundle();
            args.putInt("ARG_INITIAL_POSITION", 1);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 1 reads "Brewery" and returns "BREWERY".
        return titles[position].toUpperCase();
    }
}
