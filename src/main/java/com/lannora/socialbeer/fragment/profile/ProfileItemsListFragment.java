/*
 * Shows a profile's saved items in a grid, fetching each item with its own request and adding them
 * all at once after the last response. Subclasses supply the adapter, parser, profile, request
 * list and placeholder. onActivityCreated wires the adapters, inserts the placeholder and starts
 * loading. loadRequest sends requests strictly one after another, with each success or error
 * calling back to send the next offset, and handleResponse collects parsed items until the last
 * offset answers. A no-connection error registers a network observer that clears the list and
 * restarts from offset 0, and clicks are mapped from grid positions, through ad slots when the
 * MoPub adapter is in use, to items.
 */
package com.lannora.socialbeer.fragment.profile;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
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
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.callback.RecyclerViewClickListener;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.widget.GridSpacingItemDecoration;
import com.lannora.vending.NetworkReceiver.INetworkObserver;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.mopub.nativeads.MoPubNativeAdPositioning.MoPubClientPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProfileItemsListFragment<T extends ExplorerObject> extends Fragment implements RecyclerViewClickListener {

    protected PagingRecycleAdapter<T> adapter;
    protected RecyclerViewMaterialAdapter materialAdapter;
    final String tag = ProfileItemsListFragment.class.getName();
    /**
     * Set in onActivityCreated from buildRequests. loadRequest and handleResponse index into it by
     * offset, and its size marks the last offset.
     */
    private List<RemoteApiRequest> requests;
    private RecyclerView recyclerView;
    private ResponseParser<T> parser;
    /**
     * Parsed items gathered during one pass. They go to the adapter in a single addItems call when
     * the last offset answers, and are cleared before a reload.
     */
    private List<T> items;
    private Snackbar snackbar;
    /**
     * Read in onViewCreated, before onActivityCreated passes it to the material adapter. It is
     * also subtracted from clicked positions.
     */
    private int columnCount = 1;

    // MoPub
    MoPubRecyclerAdapter moPubAdapter;
    /**
     * Holds either ORIGINAL_ITEM_POSITION or ADJUST_ITEM_POSITION. mapAdPosition sets it on each
     * call, and getAdjustedItem reads it right after.
     */
    private String positionMode = "ORIGINAL_ITEM_POSITION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = ButterKnife.findById(view, R.id.list);
        items = new ArrayList<>();
        columnCount = getResources().getInteger(R.integer.grid_number_of_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Enable grid spacing
        int spacingInPixels = (int) getResources().getDimension(R.dimen.grid_spacing);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, spacingInPixels, true));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onViewCreated; the subclasses shown read the profile from the
        // host activity while building the adapter.
        adapter = createAdapter();
        parser = createParser();
        // Register click listener
        adapter.setClickListener(this);
        // The item adapter is wrapped, and list changes are always signalled through
        // materialAdapter whichever adapter ends up on the RecyclerView.
        materialAdapter = new RecyclerViewMaterialAdapter(adapter, columnCount);
        // Conditionally enable ads
        if (!WikiBeerApplication.getInstance().isAdsEnabled()) {
            // Load ads
            setupAds();
            // Adjust count when loading ads
            adapter.setAdIntervalOverride(4);
        } else {
            // Set default material adapter
            recyclerView.setAdapter(materialAdapter);
        }

        // Attach recycler view to material pager
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), recyclerView, null);
        // Insert placeholder item at the top
        addPlaceholderItem();
        // Add requests
        requests = buildRequests();
        // With no saved items, nothing is sent and no snackbar appears, so only the placeholder
        // stays in the list.
        if (!requests.isEmpty()) {
            showSnackbar("Loading items...");
            loadRequests(requests);
        }
    }

    /**
     * Sends the request at this offset and, once it answers, the next one. For example, with 3
     * requests the chain sends offsets 0, 1 and 2, then stops when offset 3 fails the size check.
     * If the fragment is detached mid-chain, later offsets are never sent and the batch add never
     * happens.
     */
    protected void loadRequest(final int offset) {
        RemoteApiRequest request;
        if (isAdded() && !requests.isEmpty() && offset < requests.size()) {
            request = requests.get(offset);
            sendRequest(request, offset, new LoadRangeCallback() {
                @Override
                public void onRangeLoaded(int position) {
                    loadRequest(position + 1);
                }
            });
        }
    }

    /**
     * requestId is the offset in requests. It goes to handleResponse to spot the last one, and
     * back through the callback to pick the next.
     */
    private void sendRequest(RemoteApiRequest request, final int requestId, final LoadRangeCallback callback) {
        // Print debug information
        if (UiUtils.isDebuggable(getActivity())) {
            Log.d(tag, request.buildParamString());
        }
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                handleResponse(response, requestId);
                // The response is handled before the callback, so its item is collected before the
                // next request goes out.
                callback.onRangeLoaded(requestId);
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(tag, "Error: " + error.getMessage());
                // An error still advances the chain, so one failed item does not stop the rest.
                // It adds no item, but when it is the last request the collected items are added.
                handleResponse(new JSONObject(), requestId);
                callback.onRangeLoaded(requestId);
                dismissSnackbar();
                // Timeouts and server errors get nothing beyond the log and the advance already
                // done above.
                if (error instanceof NoConnectionError) {
                    // Handle no connectivity errors
                    waitForNetwork();
                } else if (error instanceof TimeoutError) {
                } else if (error instanceof ServerError) {
                }
            }
        });
    }

    /**
     * Parses the data object of one response into an item. A response without data, or a null
     * parse, adds nothing silently; a JSONException is only logged.
     */
    protected void handleResponse(JSONObject response, int requestId) {
        T item;
        try {
            if (response.has("data")) {
                item = parser.parse(response.getJSONObject("data"));
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            VolleyLog.e(tag, "Error: " + e.getMessage());
        }
        // Completion depends on the offset, not on how many items arrived, nor on whether this
        // response parsed. With 5 requests, the response at offset 4 triggers the one batch add.
        if (requestId >= requests.size() - 1) {
            dismissSnackbar();
            if (items != null && !items.isEmpty()) {
                adapter.addItems(items);
                materialAdapter.mvp_notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts a blank item at position 0 and notifies the material adapter. It is called on the
     * first load and again before each reload.
     */
    public abstract void addPlaceholderItem();

    /**
     * Each no-connection error sets this observer in place of the last one. It restarts from offset
     * 0, but only while the fragment is attached.
     */
    protected void waitForNetwork() {
        WikiBeerApplication.getInstance().addNetworkObserver(new INetworkObserver() {
            @Override
            public void onNetworkLost() {
            }

            @Override
            public void onNetworkAvailable() {
                // Observing stops at the first available signal, so this observer triggers a
                // single reload.
                WikiBeerApplication.getInstance().stopNetworkObserving();
                // Reload from the first request, in place of what the earlier pass collected
                if (isAdded()) {
                    // Clearing both lists and re-adding the placeholder gives the adapter the same
                    // starting shape as the first load, so earlier items are not added twice.
                    items.clear();
                    adapter.clearItems();
                    addPlaceholderItem();
                    loadRequest(0);
                }
            }
        });
    }

    /**
     * Called once from onActivityCreated, and only when the freshly built list is non-empty.
     */
    public abstract void loadRequests(List<RemoteApiRequest> requests);

    @Override
    public void onItemClicked(View view, int itemPosition, float x, float y) {
        if (view instanceof CardView) {
            // Removes the columnCount header cells that the material adapter was built with. For
            // example, with 2 columns a click at position 5 reads item index 3.
            int position = itemPosition - columnCount;
            T item;
            // Check if ads are enabled
            if (!WikiBeerApplication.getInstance().isAdsEnabled()) {
                int offset = mapAdPosition(position);
                // getAdjustedItem receives the mapped position together with the mode that
                // mapAdPosition has just set.
                item = adapter.getAdjustedItem(offset, positionMode);
            } else {
                item = adapter.getItem(position);
            }
            // The left and top arguments receive the view's x and y.
            onItemClicked(item, view, position, (int) x, (int) y);
        }
    }

    protected abstract void onItemClicked(T item, View view, int position, int left, int top);

    /**
     * Keeps the Snackbar so dismissSnackbar can close it; dismissSnackbar relies on this having
     * run at least once.
     */
    public void showSnackbar(String message) {
        snackbar = Snackbar
                .make(recyclerView, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void dismissSnackbar() {
        snackbar.dismiss();
    }

    /**
     * Ads repeat every fourth position, matching the interval override of 4 and the % 4 checks in
     * mapAdPosition.
     */
    private void setupAds() {
        // Set up a new configuration for the MoPubRecyclerAdapter
        final MoPubClientPositioning positioning = new MoPubClientPositioning();
        // Register repeating ad positions
        positioning.enableRepeatingPositions(4);
        // Wrap the material adapter with the MoPub adapter
        moPubAdapter = new MoPubRecyclerAdapter(getActivity(), materialAdapter, positioning);
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.layout_native_ad)
                .titleId(R.id.native_title)
                .mainImageId(R.id.native_main_image)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
        final MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubAdapter.registerAdRenderer(renderer);
        // Load ads
        moPubAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        // Set adapter
        recyclerView.setAdapter(moPubAdapter);
    }

    // Map a list position to an item position, accounting for MoPub ad slots
    private int mapAdPosition(int position) {
        // Reset on each call, so a mode left from an earlier click is not reused.
        positionMode = "ORIGINAL_ITEM_POSITION";
        final int result = moPubAdapter.getOriginalPosition(position);
        if (WikiBeerApplication.getInstance().isNetworkConnected()) {
            if (result >= 0) {
                // Positions next to ad slots need adjusting
                if ((position + 1) % 4 == 0
                        || ((UiUtils.isLandscape(getContext())
                        || UiUtils.isDeviceTablet(getActivity())) && ((position + 2) % 4 == 0))) {
                    positionMode = "ADJUST_ITEM_POSITION";
                } else {
                    return result;
                }
            } else {
                // A negative original position also returns the raw position, in adjust mode.
                positionMode = "ADJUST_ITEM_POSITION";
            }
        }
        // When offline, the raw position is returned in original mode without any ad-slot check.
        return position;
    }

    /**
     * Callback interface for ranged data queries
     */
    interface LoadRangeCallback {
        /**
         * position is the offset that has just answered; loadRequest resumes at position + 1.
         */
        void onRangeLoaded(int position);
    }

    protected abstract PagingRecycleAdapter<T> createAdapter();

    protected abstract ResponseParser<T> createParser();

    protected abstract UserProfile getProfile();

    /**
     * Called once in onActivityCreated. A network reload reuses the same list rather than building
     * it again.
     */
    protected abstract List<RemoteApiRequest> buildRequests();
}
