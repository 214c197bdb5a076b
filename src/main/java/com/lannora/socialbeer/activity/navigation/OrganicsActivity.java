/*
 * Organics explorer screen: a MaterialViewPager shows one tab per explorer type from
 * OrganicsPagerAdapter. Selecting a tab recolors the icon bar, sets the theme color from that
 * tab's fragment and refreshes it. The header listener colors the header for each page. The
 * selected tab survives recreation through the saved state and is applied again after the first
 * layout.
 */
package com.lannora.socialbeer.activity.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.adapter.recycle.OrganicsPagerAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.ImageProvider;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.explorer.PagingRecyclerViewFragment;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class OrganicsActivity extends NavigationActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.materialViewPager)
    MaterialViewPager viewPager;


    /**
     * Defaults to 0, is saved in onSaveInstanceState and is read back in onCreate.
     */
    int lastSelectedTab;

    @InjectView(R.id.icon_bar)
    View logo;

    @InjectView(R.id.icon_bar_image)
    ImageView logoIcon;

    OrganicsPagerAdapter pagerAdapter;

    private boolean includeAll = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_organics;
    }

    @Override
    protected int getSelectedMenuIndex() {
        // Position of the organics item in the drawer menu.
        return 3;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.organics;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("lastSelectedTab", lastSelectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            lastSelectedTab = savedInstanceState.getInt("lastSelectedTab");
        }

        // The toolbar belongs to MaterialViewPager, so the base class adds its progress wheel
        // there.
        setSupportActionBar(viewPager.getToolbar());
        applyToolbarElevation();


        // includeAll is always false here and is passed to the adapter as is.
        pagerAdapter = new OrganicsPagerAdapter(getSupportFragmentManager(), includeAll);

        final ViewPager pager = viewPager.getViewPager();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        viewPager.getPagerTitleStrip().setViewPager(pager);

        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Alpha is |(|position| - 1)|: position 0 gives 1, ±0.5 gives 0.5 and ±1 gives 0,
                // so pages fade as they slide off screen.
                page.setAlpha(Math.abs(Math.abs(position) - 1));
            }
        });
        // Once laid out, select the restored tab so its header and fragment are set up
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed at once, so the restore below runs only after the first layout.
                pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Runs the selection logic for lastSelectedTab 100 ms after layout. The fragment
                // lookup can still find nothing, and onPageSelected then skips refresh and
                // loading.
                pager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected(lastSelectedTab);
                    }
                }, 100L);
            }

        });


        viewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int i) {
                // Besides returning the header design, this sets the theme color to the page's
                // title color; onPageSelected may later replace it with the fragment's color.
                EExplorerType type = pagerAdapter.getExplorerType(i);
                setThemeColor(DrawableFactory.getExplorerTitleRes(type));
                return HeaderDesign.fromColorResAndUrl(DrawableFactory.getExplorerTitleRes(type), ImageProvider.getExplorerHeaderUrl(type));
            }
        });

        // Used without a null check, so this layout must contain add_button even though the base
        // class marks it optional.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateBeerActivity.launch(OrganicsActivity.this, getThemeColor());
            }
        });
    }


    private Fragment getPageFragment(int index) {
        // Returns null for a page whose fragment has not been created yet.
        return pagerAdapter.getRegisteredFragment(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        lastSelectedTab = position;
        EExplorerType type = pagerAdapter.getExplorerType(position);
        // The cast assumes every page of this adapter is a PagingRecyclerViewFragment.
        PagingRecyclerViewFragment currentFragment = (PagingRecyclerViewFragment) getPageFragment(lastSelectedTab);
        logo.setBackgroundColor(getResources().getColor(DrawableFactory.getExplorerTitleRes(type)));
        logoIcon.setImageResource(DrawableFactory.getExplorerIconRes(type));
        // The icon bar is recolored even without a fragment; only refresh, theme color and
        // first-page load wait for it.
        if (currentFragment != null) {
            currentFragment.refresh();
            setThemeColor(currentFragment.getPrimaryColorRes());
            currentFragment.loadFirstPage();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_organics_explorer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles search, donation and settings here; any other item, including the drawer's home tap,
     * goes to NavigationActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_search_all:
                SearchActivity.start(this, EExplorerType.ALL);
                break;
            case R.id.action_make_donation:
                new DonationFragment().showIn(this);
                break;
            case R.id.action_settings:
                PreferenceActivity.launch(this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
