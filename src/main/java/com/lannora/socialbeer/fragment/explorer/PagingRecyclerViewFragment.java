/*
 * Shows a grid of explorer items fetched page by page from a remote API. Subclasses supply the
 * adapter, the parser and a primary and a fallback request. onViewCreated builds the grid and the
 * requests. loadFirstPage and loadNextPage then pass a request and a page number to loadPage,
 * which runs it through RestModule and sends the reply to handleResponse or to the error callback.
 * The isLoading flag, currentPage and numberOfPages are shared by the scroll listener, the loaders
 * and the reply handlers. A new page is asked for only while no request is in flight and the page
 * count is known. Network failures register an observer that retries loadFirstPage.
 */
package com.lannora.socialbeer.fragment.explorer;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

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
import com.lannora.socialbeer.activity.navigation.ExplorerActivity;
import com.lannora.socialbeer.activity.navigation.NavigationActivity;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;
import com.lannora.vending.NetworkReceiver;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagingRecyclerViewFragment<T extends ExplorerObject> extends Fragment implements RecyclerViewClickListener {

    final String tag = PagingRecyclerViewFragment.class.getName();

    private ResponseParser<T> responseParser;
    private RemoteApiRequest primaryRequest;
    private RemoteApiRequest fallbackRequest;
    /**
     * Stays 0 after a reply to the page-0 primary request; after a fallback reply it takes the
     * reply's currentPage, clamped to numberOfPages.
     */
    private long currentPage = 0; // The current page number
    /**
     * Read only from replies to pages 0 or 1, and stays 0 until then, which keeps loadNextPage
     * from firing.
     */
    private long numberOfPages; // Total pages for a specific request
    protected long totalResults; // Total results for a specific request
    protected PagingRecycleAdapter<T> adapter;
    protected RecyclerViewMaterialAdapter materialAdapter;
    RecyclerView recyclerView;
    Snackbar snackbar;
    /**
     * Starts true so scrolling cannot start loadNextPage before the first load. Reply and error
     * handlers act only while it is true, so a second reply for the same load is dropped.
     */
    protected boolean isLoading = true; // Indicates if there are any requests on transit

    /**
     * Grid column count, also used in onItemClicked as the number of cells ahead of the first
     * item.
     */
    private int spanCount = 1;

    // Ads
    MoPubRecyclerAdapter adRecyclerAdapter;
    /**
     * Passed to adapter.getAdjustedItem, and rewritten by adjustPosition on every ads-path click.
     */
    private String itemPositionMode = "ORIGINAL_ITEM_POSITION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycle_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = ButterKnife.findById(view, R.id.cardList);

        spanCount = UiUtils.getGridColumnCount(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);

        // Grid spacing between cards
        int spacing = (int) getResources().getDimension(R.dimen.grid_padding);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));

        adapter = createAdapter();

        // The parser and both requests must exist before loadFirstPage or a scroll event uses
        // them.
        responseParser = createResponseParser();
        fallbackRequest = createFallbackRequest();
        primaryRequest = createPrimaryRequest();

        adapter.setClickListener(this);

        // Wraps the item adapter for the material view pager; onItemClicked assumes this shifts
        // item positions by spanCount.
        materialAdapter = new RecyclerViewMaterialAdapter(adapter, spanCount);

        // When isAdsEnabled() returns false, the MoPub adapter wraps materialAdapter and becomes
        // the recycler's adapter. Otherwise materialAdapter is set directly. onItemClicked
        // branches on the same call to map positions.
        if (!WikiBeerApplication.getInstance().isAdsEnabled()) {
            setupAds();
            adapter.setAdIntervalOverride(6);
        } else {
            recyclerView.setAdapter(materialAdapter);
        }
        // Registers the list with MaterialViewPagerHelper so the pager can follow its scrolling.
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), recyclerView, null);
    }

    abstract protected PagingRecycleAdapter<T> createAdapter();

    abstract protected void onItemSelected(T item, View view, int position, int x, int y);

    abstract protected ResponseParser<T> createResponseParser();

    abstract protected RemoteApiRequest createPrimaryRequest();

    abstract protected RemoteApiRequest createFallbackRequest();

    public abstract int getPrimaryColorRes();

    public abstract void refresh();

    /**
     * Acts in two cases only. With currentPage 0 it sends the primary request for page 0, or the
     * fallback for page 1 when there is no primary. With currentPage 1 and no known page count, it
     * sends the fallback for page 1. Otherwise the call does nothing.
     */
    public void loadFirstPage() {
        if (currentPage == 0) {
            isLoading = true;
            if (primaryRequest != null) {
                loadPage(primaryRequest, currentPage);
            } else {
                loadPage(fallbackRequest, 1);
            }
        }
        // SecondaryPage
        else if (currentPage == 1 && numberOfPages == 0) {
            isLoading = true;
            loadPage(fallbackRequest, currentPage);

        }

    }

    /**
     * Ignored once the fragment is detached. requestedPage is the page number captured by
     * loadPage, not the page the server reports.
     */
    protected void handleResponse(JSONObject response, long requestedPage) {

        if (isAdded()) {
            List<T> itemList = null;

            try {
                // A reply without "data" leaves the counters untouched and ends up in
                // onEmptyResult.
                if (response.has("data")) {

                    // Initialize number of pages on first request
                    if (requestedPage <= 1) {
                        // Example: a first reply with numberOfPages 3 and totalResults 57 stores
                        // both, and later pages never change them.
                        numberOfPages = response.getLong("numberOfPages");
                        totalResults = response.getLong("totalResults");
                    }

                    // Set the current page
                    // Close the load on out of bounds page
                    if (requestedPage > numberOfPages) {
                        currentPage = numberOfPages;
                    } else {
                        currentPage = requestedPage == 0
                                ? 0
                                : response.getLong("currentPage");
                    }

                    // Only the brief form of each item is parsed for the grid.
                    itemList = responseParser.parseBriefArray(response.getJSONArray("data"));
                }

                // Push to adapter and close loading
                if (isLoading) {
                    isLoading = false;
                    hideLoading();
                    // A missing or empty list goes to onEmptyResult instead of the adapter.
                    if (itemList != null && !itemList.isEmpty()) {
                        adapter.addItems(itemList);
                        materialAdapter.mvp_notifyDataSetChanged();
                    } else {
                        onEmptyResult();
                    }
                }

            } catch (JSONException e) {
                VolleyLog.e(tag, "Error: " + e.getMessage());
                if (isLoading) {
                    isLoading = false;
                    hideLoading();
                    // A malformed reply while offline waits for the network and then retries the
                    // first page.
                    if (!WikiBeerApplication.getInstance().isNetworkConnected()) {
                        waitForNetwork();
                    }
                }
            }
        }
    }

    /**
     * Called when a reply brings no items. Subclasses may override it; the base version takes no
     * action.
     */
    protected void onEmptyResult() {
        // if the request is a fallback for a search request
        if (fallbackRequest instanceof BaseSearchRequest) {
        }

    }

    /**
     * Shows the loading UI only when the caller has set isLoading. The page is set only on paging
     * requests, so other request types ignore requestPage. requestPage is captured in the listener
     * so the reply is judged against the page asked for.
     */
    private void loadPage(RemoteApiRequest request, final long requestPage) {
        if (isLoading) {
            showLoading();
        }

        if (request instanceof RemoteApiPagingRequest) {
            ((RemoteApiPagingRequest) request).setPage(requestPage);
        }

        // Request parameters are logged only in debuggable builds.
        if (UiUtils.isDebuggable(getActivity())) {
            Log.d(tag, request.buildParamString());
        }

        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                handleResponse(response, requestPage);
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(tag, "Error: " + error.getMessage());
                // Errors after detach, or after the load was already closed, are only logged.
                if (isAdded() && isLoading) {
                    isLoading = false;
                    hideLoading();

                    // No connection also starts waitForNetwork. Timeouts and server errors get a
                    // generic message, and every other error reads as no results.
                    if (error instanceof NoConnectionError) {
                        snackbar = Snackbar.make(recyclerView, "No Internet connection detected", Snackbar.LENGTH_LONG);
                        waitForNetwork();
                    }else if (error instanceof TimeoutError || error instanceof ServerError){
                        snackbar = Snackbar.make(recyclerView, "Something went wrong.", Snackbar.LENGTH_LONG);
                    } else {
                        snackbar = Snackbar.make(recyclerView, "No results found.", Snackbar.LENGTH_LONG);
                    }

                    snackbar.show();
                }
            }
        });
    }

    /**
     * The observer stops all network observing on the first availability event. It then reloads
     * only if the fragment is still attached, and loadFirstPage itself does nothing once pages are
     * known.
     */
    protected void waitForNetwork() {
        // Reload the first page once the network is available again
        WikiBeerApplication.getInstance().addNetworkObserver(new NetworkReceiver.INetworkObserver() {
            @Override
            public void onNetworkLost() {

            }

            @Override
            public void onNetworkAvailable() {
                WikiBeerApplication.getInstance().stopNetworkObserving();

                if (isAdded()) {
                    loadFirstPage();
                }

            }
        });
    }

    /**
     * Counts come from the layout manager, so header and ad cells are included. Example: 4 visible
     * children, first visible position 16 and 20 items in total gives 20 >= 20, so the next page
     * is requested.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GridLayoutManager mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

            // If scrolled last item, load more beers
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                if (!isLoading) {
                    loadNextPage();
                }
            }

        }
    };

    /**
     * Always uses the fallback request. Example: currentPage 2 of 3 loads page 3, and at 3 of 3
     * nothing happens.
     */
    public void loadNextPage() {
        if (numberOfPages != 0 && currentPage < numberOfPages) {
            isLoading = true;
            loadPage(fallbackRequest, currentPage + 1);
        }
    }

    /**
     * Only clicks on CardView cells select an item. Example: spanCount 2 and position 5 give item
     * index 3 before any ad adjustment.
     */
    @Override
    public void onItemClicked(View view, int position, float x, float y) {
        if (view instanceof CardView) {
            // Subtract the header row of the recyclerView from the index
            int itemIndex = position - spanCount;
            T item;
            if (!WikiBeerApplication.getInstance().isAdsEnabled()) {
                itemIndex = adjustPosition(itemIndex);
                item = adapter.getAdjustedItem(itemIndex, itemPositionMode);
            } else {
                item = adapter.getItem(itemIndex);
            }

            this.onItemSelected(item, view, itemIndex, (int) x, (int) y);
        }
    }

    /**
     * The snackbar is kept in a field so hideLoading can dismiss it. Progress is shown only inside
     * ExplorerActivity.
     */
    public void showLoading() {
        FragmentActivity parent = getActivity();
        if (parent instanceof ExplorerActivity) {
            ((ExplorerActivity) parent).showProgress();
        }
        snackbar = Snackbar.make(recyclerView, R.string.saving_data, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    /**
     * Expects snackbar to hold a shown snackbar, which showLoading provides whenever loadPage
     * opens a load with isLoading set.
     */
    public void hideLoading() {
        snackbar.dismiss();
        FragmentActivity parent = getActivity();
        if (parent instanceof NavigationActivity) {
            ((NavigationActivity) parent).hideProgress();
        }
    }


    //////////////////////////////////////// ADS ///////////////////////////////////////////////////
    private void setupAds() {

        MoPubNativeAdPositioning.MoPubClientPositioning positioning = new MoPubNativeAdPositioning.MoPubClientPositioning();
        // An ad every 6 rows, matching setAdIntervalOverride(6) and the modulo-6 checks in
        // adjustPosition.
        positioning.enableRepeatingPositions(6);

        // Wraps materialAdapter, so ads are placed among the header and item rows it produces.
        adRecyclerAdapter = new MoPubRecyclerAdapter(getActivity(), materialAdapter, positioning);

        // The MoPubStaticNativeAdRenderer constructor takes a normal ViewBinder...
        ViewBinder builder = new ViewBinder.Builder(R.layout.list_item_ad)
                .titleId(R.id.native_ad_title)
                .mainImageId(R.id.native_ad_main_image)
                .privacyInformationIconImageId(R.id.on_screen_brewdog)
                .build();

        // ...but it outputs a special renderer!
        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(builder);
        adRecyclerAdapter.registerAdRenderer(renderer);
        adRecyclerAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");

        recyclerView.setAdapter(adRecyclerAdapter);

    }


    /**
     * Maps a clicked index in the list with ads to an index for the item adapter. Offline, the
     * index is returned unchanged in ORIGINAL mode.
     */
    private int adjustPosition(int index) {
        // Reset on each call so an earlier ADJUST result does not carry over.
        this.itemPositionMode = "ORIGINAL_ITEM_POSITION";
        int adjustedIndex = adRecyclerAdapter.getOriginalPosition(index);

        // Items that are not at an ad position get the position without ads,
        // the others keep the index and are adjusted by the adapter
        if (WikiBeerApplication.getInstance().isNetworkConnected()) {
            // Since && binds tighter than ||, the last test reads (phone and landscape) or (index
            // + 2) % 6 != 0. Example: index 4 gives (4+1)%6 = 5, which passes, and (4+2)%6 = 0. So
            // on a phone in landscape it uses the mapped index, and otherwise it keeps 4 in ADJUST
            // mode.
            if (adjustedIndex >= 0 && (index + 1) % 6 != 0
                    && (!UiUtils.isDeviceTablet(getContext()) && UiUtils.isLandscape(getActivity())
                    || (index + 2) % 6 != 0)) {
                index = adjustedIndex;
            } else {
                itemPositionMode = "ADJUST_ITEM_POSITION";
            }
        }

        return index;
    }
}
