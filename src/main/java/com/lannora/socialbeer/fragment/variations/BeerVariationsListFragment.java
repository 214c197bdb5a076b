/*
 * Shows a paged list of variations of one beer inside BeerVariationsActivity, whose beer id drives
 * the only request this fragment builds. Responses are parsed into brief Beer objects. While a
 * load is pending, they are added to the adapter after a blank Beer at position 0. An empty or
 * missing result goes to onEmptyResult, which inserts the same blank item. Tapping an item opens
 * its details with the beer explorer resource, and refresh applies that resource to the host
 * activity.
 */
package com.lannora.socialbeer.fragment.variations;

import android.view.View;

import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerVariationsRequest;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.list.BeerVariationsActivity;
import com.lannora.socialbeer.adapter.recycle.BeerVariationsViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.explorer.PagingRecyclerViewFragment;
import com.lannora.socialbeer.util.UiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeerVariationsListFragment extends PagingRecyclerViewFragment<Beer> {

    private final String tag = BeerVariationsListFragment.class.getName();

    public BeerVariationsListFragment() {
    }

    @Override
    protected PagingRecycleAdapter<Beer> createAdapter() {
        return new BeerVariationsViewAdapter(getActivity());
    }

    @Override
    protected ResponseParser<Beer> createResponseParser() {
        return new BeerResponseParser();
    }

    @Override
    protected RemoteApiRequest createFallbackRequest() {
        // Uses the beer id held by the host activity, so the fragment must be attached to a
        // BeerVariationsActivity when this runs.
        return new GetBeerVariationsRequest(getVariationsActivity().getBeerId());
    }

    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        return null;
    }

    private BeerVariationsActivity getVariationsActivity() {
        // Casts without checking, so any other host activity throws ClassCastException.
        return (BeerVariationsActivity) getActivity();
    }

    @Override
    public void refresh() {
        getResources().getColor(getPrimaryColorRes());
        UiUtils.applyPrimaryColor(getVariationsActivity(), getPrimaryColorRes(), null);
    }

    @Override
    public int getPrimaryColorRes() {
        return DrawableFactory.getExplorerTitleRes(EExplorerType.BEER);
    }

    @Override
    protected void onItemSelected(Beer item, View view, int position, int x, int y) {
        BeerDetailsActivity.launch(getActivity(), item, getPrimaryColorRes());
    }

    @Override
    protected void onEmptyResult() {
        super.onEmptyResult();
        adapter.insertItem(0, new Beer());
        materialAdapter.mvp_notifyDataSetChanged();
    }

    @Override
    protected void handleResponse(JSONObject response, long requestedPage) {
        List<Beer> beers = null;
        try {
            if (response.has("data")) {
                BeerResponseParser parser = new BeerResponseParser();
                beers = parser.parseBriefArray(response.getJSONArray("data"));
            }
            // Results are applied only while a load is pending, and the flag is cleared first;
            // once it is false, further responses change nothing until the flag is set again.
            if (isLoading) {
                isLoading = false;
                hideLoading();
                // A response without a data array leaves beers null and is handled like an empty
                // list.
                if (beers != null && !beers.isEmpty()) {
                    adapter.insertItem(0, new Beer());
                    adapter.addItems(beers);
                    materialAdapter.mvp_notifyDataSetChanged();
                } else {
                    onEmptyResult();
                }
            }
        }
        catch (JSONException e) {
            VolleyLog.e(tag, "Error: " + e.getMessage());
            if (isLoading) {
                isLoading = false;
                hideLoading();
                // A parse failure while offline switches to waiting for the network; while online,
                // the list just stops loading.
                if (!WikiBeerApplication.getInstance().isNetworkConnected()) {
                    waitForNetwork();
                }
            }
        }
    }
}
