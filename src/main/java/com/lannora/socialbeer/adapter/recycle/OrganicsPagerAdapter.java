package com.lannora.socialbeer.adapter.recycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.adapter.list.CacheFragmentStatePagerAdapter;
import com.lannora.socialbeer.fragment.organic.OrganicBeerPagingFragment;
import com.lannora.socialbeer.fragment.organic.OrganicBreweryPagingFragment;

/**
 * Two pages of organic items: beers, then breweries.
 */
public class OrganicsPagerAdapter extends CacheFragmentStatePagerAdapter {

    private final EExplorerType[] types = {EExplorerType.BEER, EExplorerType.BREWERY};

    /**
     * includeAll would add a page of both kinds; there is no such page, and the only caller passes
     * false.
     */
    public OrganicsPagerAdapter(FragmentManager fm, boolean includeAll) {
        super(fm);
    }

    public EExplorerType getExplorerType(int position) {
        return types[position];
    }

    @Override
    protected Fragment createItem(int position) {
        return position == 0 ? new OrganicBeerPagingFragment() : new OrganicBreweryPagingFragment();
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types[position].name();
    }
}
