/*
 * Hosts an explorer in a MaterialViewPager whose header (colour resource and banner URL) follows
 * the visible page, with pages 0 to 2 for beer, brewery and guild. The chosen tab survives
 * recreation through the saved state and defaults to page 1 on a fresh start. Each selection,
 * including a delayed one after the first layout, makes that page's PagingRecyclerViewFragment
 * refresh, recolour the screen and load its first page. Pages whose fragment the adapter has not
 * registered yet are skipped.
 */
package com.lannora.socialbeer.activity.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.adapter.recycle.ExplorerPagerAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.ImageProvider;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.explorer.PagingRecyclerViewFragment;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class ExplorerActivity extends NavigationActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set only by restoreSelectedTab and handed to ExplorerPagerAdapter. As an instance field it
     * is false in every new activity, so the fresh-start branch runs whenever there is no saved
     * state.
     */
    private boolean tabInitialized = false;

    private ExplorerPagerAdapter pagerAdapter;

    /**
     * Index of the selected page, saved under lastSelectedTab and updated by onPageSelected.
     */
    int currentTab;

    @InjectView(R.id.materialViewPager)
    MaterialViewPager mViewPager;
    @InjectView(R.id.brewery_detail_brewery_logo)
    View logo;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in restoreSelectedTab.
        outState.putInt("lastSelectedTab", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_explorer;
    }

    @Override
    protected int getSelectedMenuIndex() {
        return 1;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.explorer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is built and setCurrentItem is called, since both read
        // tabInitialized and currentTab.
        restoreSelectedTab(savedInstanceState);
        setSupportActionBar(mViewPager.getToolbar());
        applyToolbarElevation();
        pagerAdapter = new ExplorerPagerAdapter(getSupportFragmentManager(), tabInitialized);
        final ViewPager viewPager = mViewPager.getViewPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        mViewPager.getPagerTitleStrip().setViewPager(viewPager);
        // If onPageSelected fires here before the page's fragment is registered, it does nothing;
        // the delayed call below repeats the selection.
        viewPager.setCurrentItem(currentTab);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by their distance from the centre: position 0 gives alpha 1, ±0.5
                // gives 0.5 and ±1 gives 0. A page two places away (2) would be opaque again but
                // off screen.
                page.setAlpha(Math.abs(Math.abs(position) - 1));
            }
        });
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener on its first call schedules the delayed selection
                        // once, not on every later layout pass.
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Selects the current tab 100 ms after that layout. The refresh and load
                        // in onPageSelected then run for the starting tab.
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onPageSelected(currentTab);
                            }
                        }, 100);
                    }
                });

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Each call also logs an event for the page. Any page other than 0, 1 or 2 gets a
                // null design.
                HeaderDesign headerDesign = null;
                switch (page) {
                    case 0:
                        WikiBeerApplication.getInstance().getEventsLogger().logEvent("Explorer:Beer");
                        headerDesign = HeaderDesign.fromColorResAndUrl(
                                DrawableFactory.getExplorerTitleRes(EExplorerType.BEER),
                                ImageProvider.getExplorerBannerUrl(EExplorerType.BEER));
                        break;
                    case 1:
                        WikiBeerApplication.getInstance().getEventsLogger().logEvent("Explorer:Brewery");
                        headerDesign = HeaderDesign.fromColorResAndUrl(
                                DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY),
                                ImageProvider.getExplorerBannerUrl(EExplorerType.BREWERY));
                        break;
                    case 2:
                        WikiBeerApplication.getInstance().getEventsLogger().logEvent("Explorer:Guild");
                        headerDesign = HeaderDesign.fromColorResAndUrl(
                                DrawableFactory.getExplorerTitleRes(EExplorerType.GUILD),
                                ImageProvider.getExplorerBannerUrl(EExplorerType.GUILD));
                        break;
                }
                return headerDesign;
            }
        });
    }

    /**
     * A saved bundle restores the tab, giving 0 if the key is absent. Without one, page 1 is
     * chosen.
     */
    private void restoreSelectedTab(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("lastSelectedTab");
        }
        if (savedInstanceState == null && !tabInitialized) {
            tabInitialized = true;
            currentTab = 1;
        }
    }

    /**
     * Returns whatever the adapter has registered for the position, possibly null, which
     * onPageSelected checks.
     */
    private Fragment getFragment(int position) {
        return pagerAdapter.getRegisteredFragment(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The cast assumes every registered page is a PagingRecyclerViewFragment. Each selection
     * refreshes the page, applies its primary colour resource and loads its first page, so
     * returning to a tab reloads it.
     */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        PagingRecyclerViewFragment newFragment =
                (PagingRecyclerViewFragment) getFragment(currentTab);
        if (newFragment != null) {
            newFragment.refresh();
            setThemeColor(newFragment.getPrimaryColorRes());
            newFragment.loadFirstPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_explorer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search, donate and settings consume the event by returning true. Other ids go to the
        // parent.
        switch (item.getItemId()) {
            case R.id.navigation_item_search:
                SearchActivity.start(this, EExplorerType.ALL);
                break;
            case R.id.navigation_item_donate:
                new DonationFragment().showIn(this);
                break;
            case R.id.navigation_item_settings:
                PreferenceActivity.launch(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
