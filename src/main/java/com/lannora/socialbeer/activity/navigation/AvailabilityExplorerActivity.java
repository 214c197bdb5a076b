/*
 * Shows one paged list per EAvailability in a tabbed MaterialViewPager, with
 * AvailabilityPagerAdapter mapping each tab position to its availability and fragment. selectedTab
 * is the shared state. It is saved and restored across recreation and updated on every page
 * selection. After the first layout it is replayed once, so the restored tab's label color, icon
 * and list are refreshed. The header callback sets the activity theme color per tab, and the add
 * button passes that color to beer creation. The options menu opens search, donation or
 * preferences, and the parent handles any other item.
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
import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.adapter.recycle.AvailabilityPagerAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.ImageProvider;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.explorer.PagingRecyclerViewFragment;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class AvailabilityExplorerActivity extends NavigationActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.materialViewPager)
    MaterialViewPager viewPager;

    @InjectView(R.id.availabilityLabelLogo)
    View logo;
    @InjectView(R.id.obtainedLogo)
    ImageView logoIcon;

    /**
     * Index of the current tab, stored under "lastSelectedTab".
     */
    int selectedTab;
    /**
     * Passed to AvailabilityPagerAdapter at construction; nothing in this class changes it
     * afterwards.
     */
    private boolean showAll = false;
    AvailabilityPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_availability_explorer;
    }

    @Override
    protected int getSelectedMenuIndex() {
        // Fixed position of this screen in the navigation menu, paired with the item id from
        // getMenuItemId.
        return 4;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.availability_explorer;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saved so that the delayed onPageSelected replay in onCreate refreshes the tab that was
        // open, not tab 0.
        outState.putInt("lastSelectedTab", selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Without saved state, selectedTab keeps its default 0, the first tab.
            selectedTab = savedInstanceState.getInt("lastSelectedTab");
        }

        // The toolbar comes from the MaterialViewPager, so it must become the action bar before
        // elevation is applied.
        setSupportActionBar(viewPager.getToolbar());
        applyToolbarElevation();
        pagerAdapter = new AvailabilityPagerAdapter(getSupportFragmentManager(), showAll);
        final ViewPager pager = viewPager.getViewPager();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        viewPager.getPagerTitleStrip().setViewPager(pager);

        // Fade pages out as they move away from the centre
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(final View view, final float position) {
                // Position 0 gives alpha 1, ±0.5 gives 0.5, ±1 gives 0.
                view.setAlpha(Math.abs(Math.abs(position) - 1f));
            }
        });

        // Once laid out, re-select the restored tab so its header and list get refreshed
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the replay happens once per
                // creation and not on every later layout pass.
                pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Posted to run 100 ms later on the pager's queue, after this layout callback has
                // returned.
                pager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected(selectedTab);
                    }
                }, 100);
            }
        });

        viewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(final int i) {
                // The header asks for a design per tab; that tab's availability chooses both the
                // theme color and the header image URL.
                EAvailability availability = pagerAdapter.getAvailability(i);

                // setThemeColor must run before the getThemeColor call below so the header gets
                // this tab's color; the value also stays set for the add button.
                setThemeColor(DrawableFactory.getAvailabilityLabelRes(availability));

                return HeaderDesign.fromColorResAndUrl(
                        getThemeColor(),
                        ImageProvider.getAvailabilityHeaderUrl(availability)
                );
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Uses whichever theme color the header callback set most recently.
                CreateBeerActivity.launch(AvailabilityExplorerActivity.this, getThemeColor());
            }
        });
    }

    private Fragment getFragmentAt(final int i) {
        return pagerAdapter.getItem(i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

        // Stored first so that the saved bundle and the delayed replay both see the latest tab.
        selectedTab = position;

        EAvailability availability = pagerAdapter.getAvailability(position);

        // The cast requires every page to be a PagingRecyclerViewFragment; a null result skips the
        // list reload below.
        PagingRecyclerViewFragment currentFragment = (PagingRecyclerViewFragment) getFragmentAt(selectedTab);

        // The label background and the icon come from the same availability, so they switch
        // together per tab.
        logo.setBackgroundColor(getResources().getColor(DrawableFactory.getAvailabilityLabelRes(availability)));

        logoIcon.setImageResource(DrawableFactory.getAvailabilityIconRes(availability));

        if (currentFragment != null) {
            // refresh runs before loadFirstPage, so the tab's list is reloaded from its first page
            // on each selection.
            currentFragment.refresh();
            currentFragment.loadFirstPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_explorers, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Starts true so the handled cases return true; only the default branch defers to the
        // parent's result.
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.menuSearch:
                SearchActivity.start(this, EExplorerType.ALL);
                break;
            case R.id.menuDonation:
                new DonationFragment().showIn(this);
                break;
            case R.id.menuPrefs:
                PreferenceActivity.launch(this);
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }
}
