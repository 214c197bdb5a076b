/*
 * Base screen that fetches remote items page by page into a grid and appends each page to an
 * adapter as the user scrolls to the end. Subclasses supply the layout, title, theme color,
 * request, parser and adapter, and onCreate wires these together before starting the first load.
 * loadPage sets the page on the request and runs it through RestModule. Its listener then updates
 * the paging counters and switches the background helper between loading, content, empty and error
 * states. The loading flag, set before a request and cleared by its first callback, keeps
 * scroll-triggered loads from starting while one is pending. Scrolling also moves a parallax
 * header, raises the toolbar and shows or hides the toolbar and add button.
 */
package com.lannora.socialbeer.activity.list;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.search.BaseSearchRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.viewhelper.BackgroundViewHelper;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;
import com.lannora.socialbeer.widget.layout.ObservableSwipeRefreshLayout;
import com.lannora.vending.NetworkReceiver;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagingRecyclerViewActivity<T extends ExplorerObject> extends SocialBeerActivity
        implements RecyclerViewClickListener {

    /**
     * Tag for the debug request log and Volley error logs.
     */
    final String logTag = PagingRecyclerViewActivity.class.getName();

    /**
     * Page last loaded, counted from 1. It is taken from the response, clamped to totalPages when
     * a request goes past the end, and reset to 1 by reload.
     */
    protected long currentPage = 1;
    /**
     * Starts true, so scroll events cannot trigger a next-page load before the first response
     * arrives. Only a callback clears it.
     */
    boolean loading = true;
    /**
     * Stays 0 until the first page reports numberOfPages. While it is 0, loadNextPage does nothing
     * and loadFirstPage is allowed to run.
     */
    protected long totalPages;
    protected long totalResults;
    ResponseParser<T> parser;
    protected PagingRecycleAdapter<T> adapter;
    private int themeColor;
    private int columnCount = 1;
    protected BackgroundViewHelper backgroundHelper;

    /**
     * When true, reaching the end of the grid still shows the controls but fetches no further
     * page.
     */
    boolean pagingPaused = false;
    /**
     * When false, no page is set on the request and the response's paging counters are ignored.
     */
    boolean pagingEnabled = true;
    private RemoteApiPagingRequest request;
    /**
     * Records whether the controls were last shown or hidden. It starts false.
     */
    boolean toolbarVisible;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @Optional
    @InjectView(R.id.parallax_header)
    View parallaxHeader;
    @InjectView(R.id.refresh_layout)
    ObservableSwipeRefreshLayout refreshLayout;
    @Optional
    @InjectView(R.id.add_btn)
    AddFloatingActionButton addButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        setTitle(getScreenTitle());

        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.inject(this);

        // getThemeColor returns a color resource id, resolved here to a color value. The refresh
        // layout below is given the id itself.
        themeColor = getResources().getColor(getThemeColor());
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(themeColor);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        UiUtils.setTransparentStatusBar(this);
        // Lets the content draw under the transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        applyStatusBarColor();

        if (parallaxHeader != null)
            parallaxHeader.setBackgroundColor(themeColor);
        backgroundHelper = new BackgroundViewHelper(this, themeColor);

        // The same column count feeds both the layout manager and the spacing decoration, so
        // spacing matches the grid.
        columnCount = UiUtils.getGridColumnCount(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        int margin = (int)  getResources().getDimension(R.dimen.cardview_margin);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, margin, true));

        // The parser and request must exist before loadFirstPage at the end of onCreate, because
        // loadPage and its callback use both.
        parser = createParser();
        request = createRequest();
        adapter = createAdapter();
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

        //Setup SwipeRefresh layout
        refreshLayout.setColorSchemeResources(getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Reports true while the grid is not at its very top: the first visible position is past
        // 0, no child is laid out, or the first child's top is above the edge. It reports false
        // only when position 0 sits with its top at or below the edge.
        refreshLayout.setOnChildScrollUpListener(new ObservableSwipeRefreshLayout.OnChildScrollUpListener() {
            @Override
            public boolean canChildScrollUp() {
                GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
                return ((layoutManager.findFirstVisibleItemPosition() > 0 ||
                        recyclerView.getChildAt(0) == null || recyclerView.getChildAt(0).getTop() < 0));
            }
        });

        if (addButton != null) {
            addButton.setColorNormal(themeColor);
            addButton.setColorPressed(ColorUtil.darken(themeColor));
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClicked();
                }
            });
        }

        // Runs last so the request, parser, adapter and refresh layout are all ready when the
        // callback fires.
        loadFirstPage();

    }

    protected void onAddClicked() {
        //To be implemented by children if needed
    }

    public void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtil.darken(themeColor));
            getWindow().setNavigationBarColor(themeColor);
        }
    }

    /**
     * Clears the items and fetches page 1 again. totalPages keeps its old value, so
     * loadFirstPage's guard is bypassed here. Totals are re-read because the page is 1.
     */
    protected void reload() {
        loading = true;
        adapter.clearItems();
        currentPage = 1;
        loadPage(request, currentPage);
    }

    /**
     * Each scroll event runs four updates in order: parallax, toolbar elevation, control
     * visibility and the end-of-list check.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

            updateParallax(dy);
            updateToolbarElevation(layoutManager);
            toggleToolbar(dy);
            checkLoadMore(visibleItemCount, totalItemCount, pastVisiblesItems);
        }

        private void updateParallax(int dy) {
            if (parallaxHeader != null) {
                float curTranslationY = parallaxHeader.getTranslationY();
                // Integer division moves the header half the scroll distance the other way. For
                // example, dy 9 shifts it by -4 px, and the shifts add up over successive events.
                float newTranslationY = curTranslationY - (dy / 2);
                parallaxHeader.setTranslationY(newTranslationY);
            }
        }

        private void checkLoadMore(int visibleItemCount, int totalItemCount, int pastVisiblesItems) {
            // True once the last adapter item is on screen, e.g. 6 visible from position 14 with
            // 20 items. Hidden controls are shown here even when no load follows.
            if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                if (!toolbarVisible)
                    showControls();
                if (!pagingPaused && !loading) {
                    loadNextPage();
                }
            }
        }

        // The toolbar is flat while the first laid-out child's top is at or below the edge, and
        // raised to toolbar_elevation once that child scrolls above it.
        private void updateToolbarElevation(GridLayoutManager layoutManager) {
            if (layoutManager.getChildAt(0) != null) {
                if (layoutManager.getChildAt(0).getTop() >= 0){
                    ViewCompat.setElevation(toolbar, 0);
                } else {
                    ViewCompat.setElevation(toolbar, getResources().getDimension(R.dimen.toolbar_elevation));
                }
            }
        }

        // Scroll steps within 10 px either way are ignored, so small jitters do not toggle the
        // controls. For example, dy 11 hides them and dy -11 shows them.
        private void toggleToolbar(int dy) {
            if (dy > 10) {
                if (toolbarVisible)
                    hideControls();
            } else if (dy < -10) {
                if (!toolbarVisible)
                    showControls();
            }
        }
    };

    /**
     * Runs only before any totals are known, that is, page 1 with totalPages 0. This covers the
     * start-up load and a retry from the network observer after a failed first load.
     */
    public void loadFirstPage() {
        if (currentPage == 1 && totalPages == 0) {
            loading = true;
            loadPage(request, currentPage);
        }
    }

    /**
     * The loading view is shown only when the caller has set the loading flag.
     */
    protected void loadPage(final RemoteApiRequest request, final long page) {
        if (loading) {
            backgroundHelper.showLoading(true);
        }

        // The page number goes onto the request only for paging requests, and only while paging is
        // enabled.
        if (pagingEnabled && request instanceof RemoteApiPagingRequest)
            ((RemoteApiPagingRequest) request).setPage(page);

        if (UiUtils.isDebuggable(this))
            Log.d(logTag, request.buildParamString());

        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                List<T> items = null;
                try {
                    // A response without "data" leaves items null, which leads to the empty state
                    // below.
                    if (response.has("data")) {
                        if (pagingEnabled && response.has("numberOfPages")) {
                            // Totals are only read from the first page
                            if (page <= 1) {
                                totalPages = response.getLong("numberOfPages");
                                totalResults = response.getLong("totalResults");
                            }
                            // Example: with totalPages 5, a request for page 6 leaves currentPage
                            // at 5. If the first page reports 0 pages, page 1 exceeds 0 and
                            // currentPage becomes 0.
                            if (page > totalPages) {
                                // Past the last page: stay on the last one
                                currentPage = totalPages;
                            } else {
                                // A request for page 0 keeps 0; any other page takes the server's
                                // currentPage value.
                                currentPage = page == 0 ? 0 : response.getLong("currentPage");
                            }
                        }
                        // Items are parsed even when paging counters are absent; the brief parse
                        // is used for the list.
                        items = parser.parseBriefArray(response.getJSONArray("data"));
                    }

                    // Only the first callback after loading was set changes the screen. If the
                    // flag is already false, the parsed items are not added.
                    if (loading) {
                        loading = false;
                        if (items != null && !items.isEmpty()) {
                            backgroundHelper.showContent(false);
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            // Controls are shown once content arrives, which undoes the hide that
                            // onResume applies at start-up.
                            showControls();
                        } else {
                            showEmptyState();
                        }
                    }
                    // Stops the pull-to-refresh spinner on success; the other branches do the
                    // same.
                    refreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    VolleyLog.e(logTag, "Error: " + e.getMessage());
                    refreshLayout.setRefreshing(false);
                    if (loading) {
                        loading = false;
                        if (WikiBeerApplication.getInstance().isNetworkConnected()) {
                            backgroundHelper.showEmpty(true);
                        } else {
                            backgroundHelper.showNoConnection(true);
                            registerNetworkObserver();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(logTag, "Error: " + error.getMessage());
                refreshLayout.setRefreshing(false);
                if (loading) {
                    loading = false;
                    // Error mapping: no connection shows the no-connection view and retries on
                    // reconnect. A timeout or server error shows the server-error view, and any
                    // other error shows the empty view.
                    if (error instanceof NoConnectionError) {
                        backgroundHelper.showNoConnection(true);
                        registerNetworkObserver();
                    } else if (error instanceof TimeoutError ||
                            error instanceof ServerError) {
                        backgroundHelper.showServerError(true);
                    } else {
                        backgroundHelper.showEmpty(true);
                    }
                }
            }

            // Search requests get a no-results message, and other requests the generic empty view.
            private void showEmptyState() {
                if (request instanceof BaseSearchRequest) {
                    backgroundHelper.showNoResults(true);
                } else {
                    backgroundHelper.showEmpty(true);
                }
            }

            // When the network returns, the observer stops network observing and calls
            // loadFirstPage. That reloads only if totals are still unknown. Losing the network is
            // ignored.
            private void registerNetworkObserver() {
                WikiBeerApplication.getInstance().addNetworkObserver(new NetworkReceiver.INetworkObserver() {
                    @Override
                    public void onNetworkLost() {
                    }

                    @Override
                    public void onNetworkAvailable() {
                        WikiBeerApplication.getInstance().stopNetworkObserving();
                        loadFirstPage();
                    }
                });
            }
        });
    }

    /**
     * Requests the page after currentPage only while it is below a known total. For example, page
     * 3 of 5 requests 4, and page 5 of 5 requests nothing.
     */
    public void loadNextPage() {
        if (totalPages != 0 && currentPage < totalPages) {
            loading = true;
            loadPage(request, currentPage + 1);
        }
    }

    /**
     * Cancels any running scale animation first, so a hide still in progress cannot override the
     * show. The button then scales to full size over 200 ms.
     */
    private void showAddButton() {
        if (addButton != null) {
            ViewPropertyAnimator.animate(addButton).cancel();
            ViewPropertyAnimator.animate(addButton)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200L)
                    .start();
        }
    }

    private void hideAddButton() {
        if (addButton != null) {
            ViewPropertyAnimator.animate(addButton).cancel();
            ViewPropertyAnimator.animate(addButton)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(200L)
                    .start();
        }
    }

    /**
     * Only plays the slide animation; the visibility flag is updated in showControls and
     * hideControls.
     */
    private void showToolbar() {
        Animation an = AnimationUtils.loadAnimation(this, R.anim.slide_down_show_anim);
        toolbar.startAnimation(an);
    }

    private void hideToolbar() {
        Animation an = AnimationUtils.loadAnimation(this, R.anim.slide_up_hide_anim);
        toolbar.startAnimation(an);
    }

    /**
     * Hides the toolbar and add button together and records that they are hidden.
     */
    protected void hideControls() {
        hideToolbar();
        hideAddButton();
        toolbarVisible = false;
    }

    protected void showControls() {
        showToolbar();
        showAddButton();
        toolbarVisible = true;
    }

    /**
     * While paused, the end-of-list check skips loadNextPage; reload still works.
     */
    public void setPagingPaused(boolean paused) {
        this.pagingPaused = paused;
    }

    /**
     * Only taps on a CardView reach the typed handler, with the adapter item at pos. The touch
     * coordinates are truncated to int.
     */
    @Override
    public void onItemClicked(View view, int pos, float cx, float cy) {
        switch (view.getId()) {
            default:
                if (view instanceof CardView) {
                    onItemClicked(adapter.getItem(pos), view, pos, (int) cx, (int) cy);
                }
                break;
        }
    }

    protected abstract void onItemClicked(T object, View view, int pos, int cx, int cy);

    public abstract PagingRecycleAdapter<T> createAdapter();

    public abstract ResponseParser<T> createParser();

    public abstract RemoteApiPagingRequest createRequest();

    public abstract int getLayoutId();

    public abstract String getScreenTitle();

    protected abstract int getThemeColor();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the base menu before the superclass adds anything further.
        inflater.inflate(R.menu.menu_base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Settings and help open their screens, and home acts as back. Any other item goes to the
     * superclass, whose answer is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_settings:
                PreferenceActivity.launch(this);
                break;
            case R.id.menu_help:
                WikiBeerApplication.getInstance().openActivityClass(this);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * toolbarVisible starts false, so the first resume after onCreate hides the controls. They
     * stay hidden until the first page arrives and showControls runs. Later resumes keep them
     * hidden if they were hidden before.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!toolbarVisible)
            hideControls();
    }

}
