/*
 * Runs a paged search screen: the user types or speaks a query, or scans a barcode, and the
 * matching beers, styles, guilds or breweries fill a grid that loads further pages as it is
 * scrolled to its end. onCreate fixes the explorer type, builds the search request once, and wires
 * up the grid, pull-to-refresh, search box and toolbar. performSearch, reloadSearch, the scroll
 * listener and the barcode result all lead into executeRequest, whose callbacks update the paging
 * counters and switch the background helper between loading, content, empty and error states. The
 * loading flag, currentPage and pageCount are shared by all of these paths and decide whether
 * another request may start.
 */
package com.lannora.socialbeer.activity.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.beerify.rest.brewerydb.parser.SearchResponseParser;
import com.lannora.beerify.rest.brewerydb.request.search.BaseSearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.ESearchType;
import com.lannora.beerify.rest.brewerydb.request.search.SearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.StyleSearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.UpcCodeSearchRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.activity.barcode.BarcodeCaptureActivity;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BeerStyleDetailsActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.activity.details.GuildDetailsActivity;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.adapter.recycle.GenericRecyclerAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.SearchHelpFragment;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.viewhelper.BackgroundViewHelper;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;
import com.lannora.socialbeer.widget.layout.ObservableSwipeRefreshLayout;
import com.lannora.vending.NetworkReceiver;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.sahildave.widget.SearchViewLayout;

/**
 * Acts as its own item click listener, so taps from the adapter created in setupRecyclerView
 * arrive in onItemClicked.
 */
public class SearchActivity extends SocialBeerActivity implements RecyclerViewClickListener {
    final String logTag = SearchActivity.class.getName();

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.refresh_layout)
    ObservableSwipeRefreshLayout refreshLayout;
    @InjectView(R.id.material_search)
    SearchViewLayout searchViewLayout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.appbar)
    AppBarLayout appbar;
    @InjectView(R.id.collapsed_hint)
    TextView collapsedHint;
    @InjectView(R.id.expanded_text)
    EditText expandedText;

    /**
     * Looked up inside the search layout in setupSearchView; a speech result triggers it through
     * performClick.
     */
    View voiceButton;

    /**
     * Read from the launch intent or from saved state under EXPLORER_TYPE; it decides which
     * request class createRequest builds.
     */
    private EExplorerType explorerType;

    BackgroundViewHelper backgroundHelper;

    GenericRecyclerAdapter adapter;

    /**
     * Turns each page's data array into the item list that is handed to the adapter.
     */
    SearchResponseParser responseParser;

    /**
     * Request code that ties promptSpeechInput to the speech branch of onActivityResult.
     */
    private final int speechRequestCode = 100;
    /**
     * Holds the encoded query once a search has run; while it is null, reloadSearch has nothing to
     * repeat.
     */
    private String searchQuery;
    /**
     * Built once in createRequest and reused for every page; afterwards only its query and page
     * number change.
     */
    private BaseSearchRequest searchRequest;

    /**
     * Both counts come from the first page's response. pageCount stays 0 until then, which keeps
     * loadNextPage idle and lets retryFirstPage fire.
     */
    long totalResults, pageCount;
    /**
     * Page last reported by the server, or 0 before any search has run.
     */
    long currentPage = 0;
    /**
     * loading is set before every request this class starts and cleared when its response
     * or error arrives. It also blocks the scroll listener from starting another page while one is
     * in flight. Results are added to the adapter only while this flag is true.
     */
    boolean loading = true;
    private int spanCount = 1;

    private Location currentLocation;
    private LocationHandler locationHandler;

    /**
     * Launches the screen with the explorer type stored under the same EXPLORER_TYPE key that
     * restoreExplorerType and onSaveInstanceState use.
     */
    public static void start(final Activity activity, EExplorerType explorer) {
        Intent intent = new Intent(activity, SearchActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXPLORER_TYPE", explorer);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before setupSearchView, because createRequest switches on explorerType.
        // Injection on the next line relies on the content view set above.
        restoreExplorerType(savedInstanceState);
        ButterKnife.inject(this);

        UiUtils.setTransparentStatusBar(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setStatusBarColor(AppThemeSingleton.getInstance().primaryColor);

        setTitle("Search");

        backgroundHelper = new BackgroundViewHelper(this, AppThemeSingleton.getInstance().primaryColor);
        backgroundHelper.showSearchHint(true);

        locationHandler = new LocationHandler();
        locationHandler.start(this);

        // setupRecyclerView creates the adapter and grid layout manager that the refresh and
        // response callbacks use later.
        setupRecyclerView();
        setupRefreshLayout();
        setupSearchView();
        setupToolbar();

        responseParser = new SearchResponseParser();

        // Records a Search event with the app's events logger each time the screen is created.
        WikiBeerApplication.getInstance().getEventsLogger().logEvent("Search");
    }

    private void setupRecyclerView() {
        // The same span count feeds both the layout manager and the spacing decoration, so the
        // gaps line up with the columns.
        spanCount = getResources().getInteger(R.integer.beer_grid_span);

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener drives paging by calling loadNextPage.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);

        int spacingInPixels = (int) getResources().getDimension(R.dimen.padding_grid_spacing);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacingInPixels, true));

        adapter = new GenericRecyclerAdapter(this);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.dialogPositiveColor);

        // Pulling down repeats the current search from page 1.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSearch();
            }
        });

        refreshLayout.setOnChildScrollUpListener(new ObservableSwipeRefreshLayout.OnChildScrollUpListener() {
            @Override
            public boolean canChildScrollUp() {
                // Reports whether the grid is scrolled away from its top. It returns true when the
                // first visible position is past 0, when there is no child yet, or when the first
                // child's top sits above the list edge. For example, position 0 with top -12
                // returns true, while position 0 with top 0 returns false.
                GridLayoutManager gridLayoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());

                boolean canScroll = (gridLayoutManager.findFirstVisibleItemPosition() > 0) ||
                        (recyclerView.getChildAt(0) == null) ||
                        (recyclerView.getChildAt(0).getTop() < 0);
                return canScroll;
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        appbar.setBackgroundColor(AppThemeSingleton.getInstance().primaryColor);
        toolbar.setBackgroundColor(AppThemeSingleton.getInstance().primaryColor);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void setupSearchView() {
        // The request object is built before the search box is wired, so a submitted query has a
        // request to fill.
        createRequest();

        voiceButton = searchViewLayout.findViewById(R.id.search_expanded_magnifying_glass);
        searchViewLayout.setExpandedContentFragment(this, new SearchHelpFragment());
        searchViewLayout.handleToolbarAnimation(toolbar);
        searchViewLayout.setHint(getString(R.string.hint_search));

        ColorDrawable collapsed = new ColorDrawable(AppThemeSingleton.getInstance().primaryColor);
        ColorDrawable expanded = new ColorDrawable(ContextCompat.getColor(SearchActivity.this, R.color.white_light));
        searchViewLayout.setTransitionDrawables(collapsed, expanded);

        searchViewLayout.setSearchListener(new SearchViewLayout.SearchListener() {
            @Override
            public void onFinished(String s) {
                // Collapsing returns the box to its toolbar state; the raw text is then encoded
                // and searched.
                searchViewLayout.collapse();
                performSearch(s);
            }
        });

        searchViewLayout.setSearchBoxListener(new SearchViewLayout.SearchBoxListener() {
            // The text-change callbacks only log; they do not search while the user types.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(logTag, "beforeTextChanged: " + s + "," + start + "," + count + "," + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(logTag, "onTextChanged: " + s + "," + start + "," + before + "," + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(logTag, "afterTextChanged: " + s);
            }
        });
    }

    private void restoreExplorerType(Bundle savedInstanceState) {
        // On recreation the saved type wins. On first launch the type comes from the intent
        // extras, which must then contain EXPLORER_TYPE.
        if(savedInstanceState != null) {
            explorerType = (EExplorerType) savedInstanceState.getSerializable("EXPLORER_TYPE");
        } else {
            explorerType = (EExplorerType) getIntent().getExtras().getSerializable("EXPLORER_TYPE");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location handler started in onCreate before the activity is torn down.
        locationHandler.disconnect();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the explorer type across recreation, so createRequest picks the same request class
        // again.
        outState.putSerializable("EXPLORER_TYPE", explorerType);
        super.onSaveInstanceState(outState);
    }

    public void setStatusBarColor(int color) {
        // Status and navigation bar colors are set only from Lollipop on; earlier versions keep
        // their defaults. The status bar gets a darkened shade of the color, while the navigation
        // bar gets it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtil.darken(color));
            getWindow().setNavigationBarColor(color);
        }
    }

    final void reloadSearch() {
        // A null query means no search has run yet, so only the refresh spinner is stopped.
        if (searchQuery != null) {
            loading = true;

            // Clear the current items so fresh ones will be requested
            adapter.clearItems();

            // Requesting page 1 makes the response reset pageCount and totalResults.
            currentPage = 1;
            executeRequest(searchRequest, currentPage);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void createRequest() {
        // explorerType must be non-null here. EVENT and the default case both build a plain
        // SearchRequest, with EVENT limited to events through setType; STYLE builds a
        // StyleSearchRequest that asks for descriptions.
        switch (explorerType) {
            case EVENT:
                searchRequest = new SearchRequest();
                ((SearchRequest) searchRequest).setType(ESearchType.EVENT);
                break;
            case STYLE:
                searchRequest = new StyleSearchRequest().setWithDescriptions(YesNoParameter.YES);
                break;
            default:
                searchRequest = new SearchRequest();
                break;
        }
    }

    private void performSearch(String query) {
        // The query is encoded by RestModule before it is stored and placed on the request.
        searchQuery = RestModule.getInstance().encodeQuery(query);

        backgroundHelper.showSearchHint(false);
        // Resetting currentPage to 1 and pageCount to 0 is what lets the guard in retryFirstPage
        // pass for the new query.
        currentPage = 1;
        pageCount = 0;
        adapter.clearItems();
        searchRequest.setQuery(searchQuery);

        retryFirstPage();
    }

    public void startBarcodeScan() {
        WikiBeerApplication.getInstance().getEventsLogger().logEvent("Search:Barcode");

        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);

        // Request code 9001 routes the scan result to the barcode branch of onActivityResult.
        startActivityForResult(intent, 9001);
    }

    public void openMap() {
        WikiBeerApplication.getInstance().getEventsLogger().logEvent("Search:Map");

        locationHandler.openLocationPicker();
    }

    public void retryFirstPage() {
        // Does nothing once a first page has set a nonzero pageCount. For example, after a
        // response with numberOfPages 4 this returns without a request, while with currentPage 1
        // and pageCount 0 it sets loading and requests page 1 again.
        if (currentPage == 1 && pageCount == 0) {
            loading = true;
            executeRequest(searchRequest, currentPage);
        }
    }

    private void executeRequest(final RemoteApiRequest request, final long pageNumber) {
        // The loading view appears only when the caller has set loading first.
        if (loading)
            backgroundHelper.showLoading(true);

        // Only paging requests carry a page number; any other request is sent as built.
        if (request instanceof RemoteApiPagingRequest)
            ((RemoteApiPagingRequest) request).setPage(pageNumber);

        if (UiUtils.isDebuggable(this))
            Log.d(logTag, request.buildParamString());

        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                List socialBeerItems = null;

                try {
                    if (response.has("data")) {
                        // Totals are read only for page 0 or 1, so later pages do not overwrite
                        // them.
                        if (pageNumber <= 1) {
                            pageCount = response.getLong("numberOfPages");
                            totalResults = response.getLong("totalResults");
                        }

                        // A page beyond the known count is clamped: with pageCount 3, a response
                        // for page 4 leaves currentPage at 3. Page 0 keeps 0; otherwise the
                        // server's currentPage is used.
                        if (pageNumber > pageCount)
                            currentPage = pageCount;
                        else
                            currentPage = pageNumber == 0 ? 0 : response.getLong("currentPage");

                        JSONArray searchResults = response.getJSONArray("data");
                        socialBeerItems = responseParser.parseBriefArray(searchResults);
                    }

                    // If this was the first page, determine if there was any results
                    if (loading) {
                        loading = false;

                        // A missing data key leaves the list null, so that case is handled like an
                        // empty result.
                        if (socialBeerItems != null && !socialBeerItems.isEmpty()) {
                            backgroundHelper.showContent(false);
                            adapter.addItems(socialBeerItems);
                            adapter.notifyDataSetChanged();
                        } else {
                            showNoResults();
                        }
                    }
                    // The refresh spinner stops after every successful parse, whether or not items
                    // were added.
                    refreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    VolleyLog.e(logTag, "Error: " + e.getMessage());

                    // A parse failure shows a general error when the device is online. When
                    // offline it shows the no-connection view and retries once the network
                    // returns.
                    refreshLayout.setRefreshing(false);
                    if (loading) {
                        loading = false;

                        if (WikiBeerApplication.getInstance().isNetworkConnected()) {
                            backgroundHelper.showError(true);
                        } else {
                            backgroundHelper.showNoConnection(true);
                            retryAfterNetwork();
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

                    // NoConnectionError waits for the network to come back; timeouts and server
                    // errors get the server-error view; any other error gets the generic error
                    // view.
                    if (error instanceof NoConnectionError) {
                        backgroundHelper.showNoConnection(true);
                        retryAfterNetwork();
                    } else if (error instanceof TimeoutError || error instanceof ServerError) {
                        backgroundHelper.showServerError(true);
                    } else {
                        backgroundHelper.showError(true);
                    }
                }
            }

            private void showNoResults() {
                // A search request that found nothing shows the no-results view; any other request
                // type is shown as an error.
                if (request instanceof BaseSearchRequest) {
                    backgroundHelper.showNoResults(true);
                } else {
                    backgroundHelper.showError(true);
                }
            }

            private void retryAfterNetwork() {
                // On the first network-available event, the observer stops network observing and
                // retries page 1, subject to the guard in retryFirstPage.
                WikiBeerApplication.getInstance().addNetworkObserver(new NetworkReceiver.INetworkObserver() {
                    @Override
                    public void onNetworkLost() {
                    }

                    @Override
                    public void onNetworkAvailable() {
                        WikiBeerApplication.getInstance().stopNetworkObserving();
                        retryFirstPage();
                    }
                });
            }
        });

    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 6 children visible starting at position 14 of 20 items gives 20 >= 20, so
            // the next page is requested unless one is already loading.
            int visibleItemCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getChildCount();
            int totalItemCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getItemCount();
            int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                if (!loading) {
                    loadNextPage();
                }
            }
        }
    };

    public void loadNextPage() {
        // Returns early when no page count is known yet or the last page is already loaded; for
        // example, with pageCount 3 and currentPage 3 it does nothing.
        if (pageCount == 0 || currentPage >= pageCount) {
            return;
        }

        // Setting loading blocks further scroll triggers and lets the response append its items.
        loading = true;
        executeRequest(searchRequest, currentPage + 1);
    }

    @Override
    public void onItemClicked(View view, final int position, float x, float y) {
        // Only taps on a card open details. The item's type picks the details screen, and the
        // resource returned by DrawableFactory for that type is passed along. Types outside these
        // four cases do nothing.
        if (view instanceof CardView) {
            ExplorerObject explorerObject = adapter.getItem(position);
            int accentColor = DrawableFactory.getExplorerTitleRes(explorerObject.getType());

            switch (explorerObject.getType()) {
                case BEER:
                    BeerDetailsActivity.launch(this, (Beer) explorerObject, accentColor);
                    break;
                case STYLE:
                    BeerStyleDetailsActivity.launch(this, (Style) explorerObject, accentColor);
                    break;
                case GUILD:
                    GuildDetailsActivity.launch(this, (Guild) explorerObject, accentColor);
                    break;
                case BREWERY:
                    BreweryDetailsActivity.launch(this, (Brewery) explorerObject, accentColor);
                    break;
            }
        }
    }

    /**
     * Showing google speech input dialog
     */
    public void promptSpeechInput(final View view) {
        // Asks for free-form recognition in the device's default locale. If no app can handle the
        // intent, a snackbar says voice search is not supported.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Search on Wiki Beer");

        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(view, "Voice search not supported", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
    }

    /**
     * Receiving speech input, picked location and scanned barcode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first recognized phrase is written into the expanded search box, and the view found
        // in setupSearchView is clicked on the user's behalf.
        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            ((EditText) searchViewLayout.findViewById(R.id.search_expanded_edit_text)).setText(result.get(0));
            voiceButton.performClick();
        }

        // Request code 1 returns a picked location under CURRENT_LOCATION. A location opens the
        // geo search screen; otherwise a themed snackbar reports that none was chosen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            currentLocation = data.getExtras().getParcelable("CURRENT_LOCATION");

            if (currentLocation != null) {
                GeoSearchActivity.start(this, currentLocation);
            } else {
                Snackbar snackbar = Snackbar.make(recyclerView, "No location selected", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(AppThemeSingleton.getInstance().primaryColor);
                snackbar.show();
            }

        }

        // A scanned barcode runs a UPC request built on the spot instead of searchRequest. It
        // clears the grid and loads page 1 with loading set, so the results are shown.
        if (requestCode == 9001) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");

                    Snackbar snackbar = Snackbar.make(recyclerView, "Captured UPC code: " + barcode.displayValue, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(AppThemeSingleton.getInstance().primaryColor);
                    snackbar.show();

                    UpcCodeSearchRequest request = new UpcCodeSearchRequest(barcode.displayValue);
                    loading = true;
                    adapter.clearItems();
                    executeRequest(request, 1);

                    Log.d(logTag, "Barcode read: " + barcode.displayValue);
                } else {
                    Log.d(logTag, "No barcode captured, intent data is null");
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // For request code 50, the last location is fetched only when the first permission in
            // the result was granted.
            case 50: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    locationHandler.fetchLastLocation();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled stays true for every menu id that this switch recognizes; any other id is passed
        // to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_voice_search:
                promptSpeechInput(searchViewLayout);
                break;
            case R.id.menu_barcode_search:
                // The barcode scanner opens from the purchase dialog's result callback whatever
                // that result holds; a billing error leaves the screen unchanged.
                WikiBeerApplication.getInstance().showPurchaseDialog(this, "Barcode", "Search Beers by Barcode.", new IBillingListener() {
                    @Override
                    public void onBillingResult(IabResult result) {
                        startBarcodeScan();
                    }

                    @Override
                    public void onBillingError(String message) {
                    }
                });
                break;
            case R.id.menu_geo_search:
                openMap();
                break;
            case R.id.menu_donate:
                DonationFragment donationFragment = new DonationFragment();
                donationFragment.showIn(this);
                break;
            case R.id.menu_settings:
                PreferenceActivity.launch(this);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
