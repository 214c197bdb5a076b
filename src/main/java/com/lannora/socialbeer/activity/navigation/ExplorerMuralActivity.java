/*
 * Shows the explorer screen: a grid of mural tiles whose clicks open featured or random beer and
 * brewery screens, with a toolbar spinner that narrows the tiles by type. onCreate sets the theme
 * color and toolbar, adds the spinner, builds a GridLayoutManager whose column count comes from
 * resources, attaches the scroll listener and spacing decoration, then hands the grid a
 * click-listening adapter and fills it with resetItems. Each scroll event moves the optional
 * header by half the delta, switches the toolbar elevation by the first child's position, and
 * hides or shows the toolbar past a 10-pixel threshold. The options menu opens search, donation
 * and preferences.
 */
package com.lannora.socialbeer.activity.navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.Optional;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.featured.DaysFeaturedBeerActivity;
import com.lannora.socialbeer.activity.featured.DaysFeaturedBreweryActivity;
import com.lannora.socialbeer.activity.featured.WeeksFeaturedBeerActivity;
import com.lannora.socialbeer.activity.featured.WeeksFeaturedBreweryActivity;
import com.lannora.socialbeer.activity.list.RandomBeersActivity;
import com.lannora.socialbeer.activity.list.RandomBreweriesActivity;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.adapter.list.ToolbarSpinnerAdapter;
import com.lannora.socialbeer.adapter.recycle.ExplorerMuralRecyclerAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.model.MuralItem;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;

import java.util.Arrays;

public class ExplorerMuralActivity extends NavigationActivity implements RecyclerViewClickListener {

    @InjectView(R.id.explorer_recycler_view)
    RecyclerView recyclerView;

    /**
     * Optional binding, so this stays null when the layout has no explorer_header and every use
     * below checks for null first.
     */
    @Optional
    @InjectView(R.id.explorer_header)
    View parallaxHeader;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created late in onCreate, after the spinner is set up; filterByType skips its call while
     * this is still null.
     */
    private ExplorerMuralRecyclerAdapter adapter;

    /**
     * Read once from resources and passed to both the layout manager and the spacing decoration,
     * so the gaps are computed for the same number of columns the grid uses.
     */
    private int spanCount;

    /**
     * Remembers which animation ran last, so a run of scroll events in one direction starts the
     * hide or show animation only once.
     */
    boolean toolbarHidden;

    /**
     * Runs on every scroll step, feeding the same dy to the parallax, elevation and auto-hide
     * updates in that order.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast holds because onCreate installs a GridLayoutManager on this RecyclerView
            // before adding the listener.
            GridLayoutManager layout = (GridLayoutManager) recyclerView.getLayoutManager();

            updateParallax(dy);

            updateToolbarElevation(layout);

            updateAutoHide(dy, layout);
        }

        private void updateToolbarElevation(GridLayoutManager layout) {
            // getChildAt(0) is the first attached child and is null when the grid has no children;
            // the elevation is then left as it was.
            if (layout.getChildAt(0) != null) {
                // A top at or below the list's top edge means the first visible row is not
                // scrolled under the toolbar, so the toolbar lies flat; once the row's top goes
                // negative it takes the elevation from resources.
                if (layout.getChildAt(0).getTop() >= 0) {
                    ViewCompat.setElevation(toolbar, 0f);
                } else {
                    ViewCompat.setElevation(toolbar, getResources().getDimension(R.dimen.toolbar_elevation));
                }
            }
        }

        private void updateParallax(int dy) {
            if (parallaxHeader != null) {
                // Integer division truncates toward zero, so the header moves half the scroll
                // delta: dy 7 moves it up 3, and dy -7 moves it down 3. The earlier translation is
                // the start, so the offsets add up over successive events.
                float distance = parallaxHeader.getTranslationY() - dy / 2;
                parallaxHeader.setTranslationY(distance);
            }
        }

        private void updateAutoHide(int dy, GridLayoutManager layout) {
            // Only moves larger than 10 pixels in one event count, so small jitters leave the
            // toolbar alone: dy 12 hides it, dy 8 does nothing, dy -15 shows it again if it was
            // hidden.
            if (dy > 10) {
                // Scroll Down
                if (!toolbarHidden) {
                    hideToolbar();
                    toolbarHidden = true;
                }
            } else if (dy < -10) {
                // Scroll Up
                if (toolbarHidden) {
                    showToolbar();
                    toolbarHidden = false;
                }
            }
        }

    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_explorer_mural;
    }

    @Override
    protected int getSelectedMenuIndex() {
        return 2;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.all_explorer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Themize
        setThemeColor(R.color.theme_primary);
        // The toolbar becomes the action bar here; the theme color was set just above so the
        // getThemeColor calls further down read theme_primary.
        setSupportActionBar(toolbar);
        applyToolbarElevation();
        setupToolbarSpinner();
        UiUtils.applyPrimaryColor(this, getThemeColor(), toolbar);

        // RecyclerView
        spanCount = getResources().getInteger(R.integer.explorer_grid_row_count);
        final GridLayoutManager layoutManager =
                new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so item updates need
        // no relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        // parallaxHeader is injected as optional, so a layout may leave it out.
        if (parallaxHeader != null) {
            // getThemeColor holds a color resource id, resolved here with getColor so the header
            // matches the toolbar color.
            parallaxHeader.setBackgroundColor(getResources().getColor(getThemeColor()));
        }

        // RecyclerView: decoration
        int spacing = (int) getResources().getDimension(R.dimen.explorer_card_spacing);
        // Added after the layout manager is set, which the GridLayoutManager cast in onScrolled
        // depends on.
        recyclerView.addOnScrollListener(scrollListener);
        // The spacing was cut to whole pixels by the int cast above; the same spanCount as the
        // layout manager is passed.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));

        // RecyclerView: adapter
        adapter = new ExplorerMuralRecyclerAdapter(this);
        // The click listener is set before the adapter is attached and filled, so the first tiles
        // shown already report clicks to onItemClicked.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.resetItems();
    }

    /**
     * Starts the given screen with a plain explicit Intent carrying no extras or flags.
     */
    private <C extends Activity> void launchPlainActivity(Class<C> activityClass) {
        final Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * setupToolbarSpinner runs before onCreate creates the adapter, so the null check drops any
     * selection that arrives before then.
     */
    public void filterByType(EExplorerType explorerType) {
        if (adapter != null) {
            adapter.filterByType(explorerType);
        }
    }

    @Override
    public void onItemClicked(View view, int position, float x, float y) {
        // The switch below keys on the item's id rather than its position, so after filtering each
        // tile still opens its own screen.
        final MuralItem item = (MuralItem) adapter.getItem(position);

        // Tiles 0 to 5 each log an event and then open their screen. Any other id does nothing.
        switch (item.getId()) {
            case 0:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural_WeeksFeaturedBeer");
                launchPlainActivity(WeeksFeaturedBeerActivity.class);
                break;
            case 1:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural_WeeksFeaturedBrewery");
                launchPlainActivity(WeeksFeaturedBreweryActivity.class);
                break;
            case 2:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural_DaysFeaturedBeer");
                launchPlainActivity(DaysFeaturedBeerActivity.class);
                break;
            case 3:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural_DaysFeaturedBrewery");
                launchPlainActivity(DaysFeaturedBreweryActivity.class);
                break;
            case 4:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural_RandomBeers");
                launchPlainActivity(RandomBeersActivity.class);
                break;
            case 5:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural_RandomBreweries");
                launchPlainActivity(RandomBreweriesActivity.class);
                break;
        }
    }

    private void setupToolbarSpinner() {
        // Passing the toolbar as root with attachToRoot false lets the layout's parameters resolve
        // without attaching; the view is added below with explicit parameters.
        View container = getLayoutInflater().inflate(R.layout.toolbar_with_spinner, getToolbar(), false);
        // MATCH_PARENT in both directions makes the spinner container fill the toolbar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
        );
        getToolbar().addView(container, lp);

        // Spinner positions 0, 1 and 2 map to ALL, BEER and BREWERY below, so the order of
        // explorer_category must match that mapping.
        String[] tabs = getResources().getStringArray(R.array.explorer_category);
        ToolbarSpinnerAdapter spinnerAdapter = new ToolbarSpinnerAdapter(
                this,
                Arrays.asList(tabs)
        );
        Spinner spinner = (Spinner) container.findViewById(R.id.toolbar_spinner);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond 2 are ignored and leave the current filter in place.
                switch (position) {
                    case 0:
                        filterByType(EExplorerType.ALL);
                        break;
                    case 1:
                        filterByType(EExplorerType.BEER);
                        break;
                    case 2:
                        filterByType(EExplorerType.BREWERY);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    final void hideToolbar() {
        // Only plays the hide_up animation; the toolbar's visibility property is not changed here.
        toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_up));
    }

    final void showToolbar() {
        toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show_down));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the explorer menu items, then returns the base class's result.
        getMenuInflater().inflate(R.menu.explorer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id goes to the base class.
        switch (item.getItemId()) {
            case R.id.action_search:
                SearchActivity.start(ExplorerMuralActivity.this, EExplorerType.ALL);
                return true;
            case R.id.action_donation:
                new DonationFragment().showIn(this);
                return true;
            case R.id.action_preference:
                PreferenceActivity.launch(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
