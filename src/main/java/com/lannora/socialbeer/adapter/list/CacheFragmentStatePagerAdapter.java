package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A FragmentStatePagerAdapter that keeps the page fragments it made (the observablescrollview
 * base), so the host can reach the live page at a position.
 */
public abstract class CacheFragmentStatePagerAdapter
        extends com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter {

    /**
     * Whether the pages sit under a pager header. Kept for the subclasses; no page reads it.
     */
    private boolean headerEnabled;

    private boolean cacheEnabled = true;

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * With the cache on (the default), getItem hands back the live page at a position instead of
     * making a new one.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = cacheEnabled ? getItemAt(position) : null;
        return page != null ? page : super.getItem(position);
    }

    /**
     * The live page at position, or null when the pager has not made it or has let it go.
     */
    public Fragment getRegisteredFragment(int position) {
        return getItemAt(position);
    }
}
