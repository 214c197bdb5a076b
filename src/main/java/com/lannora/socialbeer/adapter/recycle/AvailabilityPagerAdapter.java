/*
 * Supplies one pager page per availability, using the names from EAvailability.getNames() as both
 * page titles and lookup keys. Each page is a BeerAvailabilityListFragment built from the id of
 * the value that fromName returns for that page's name. getAvailability repeats that lookup for
 * callers, and the page count is the number of names.
 */
package com.lannora.socialbeer.adapter.recycle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.socialbeer.adapter.list.CacheFragmentStatePagerAdapter;
import com.lannora.socialbeer.fragment.availability.BeerAvailabilityListFragment;

import java.util.List;

public class AvailabilityPagerAdapter extends CacheFragmentStatePagerAdapter {

    private List<String> titles;
    private int initialPosition;

    public AvailabilityPagerAdapter(FragmentManager fm, boolean hasHeader) {
        super(fm);
        // The header flag goes straight to the base class; nothing in this adapter reads it.
        setHeaderEnabled(hasHeader);
        titles = EAvailability.getNames();
    }

    /**
     * Example: position 2 takes the third name in titles and maps it back to its value; an index
     * outside the list throws from List.get.
     */
    public EAvailability getAvailability(int position) {
        return EAvailability.fromName(titles.get(position));
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment fragment = BeerAvailabilityListFragment.newInstance(
                String.valueOf(EAvailability.fromName(titles.get(position)).getId()));
        if (fragment != null && initialPosition > 0) {
            Bundle args = new Bundle();
            args.putInt("ARG_INITIAL_POSITION", 1);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
