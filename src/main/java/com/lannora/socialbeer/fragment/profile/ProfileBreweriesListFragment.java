/*
 * Lists the breweries saved in a user profile, fetching each one by id through the base class's
 * one-at-a-time request chain. The profile comes from the hosting ProfileBreweriesActivity.
 * buildRequests makes one GetBreweryRequest per saved entry, and BreweryResponseParser turns each
 * response into a Brewery. The adapter is tinted with the profile level's colour, and a blank
 * Brewery sits at position 0 as a placeholder. A click opens that brewery's details page.
 */
package com.lannora.socialbeer.fragment.profile;

import android.view.View;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.beerify.rest.bzstart.model.UserBrewery;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.activity.profile.ProfileBreweriesActivity;
import com.lannora.socialbeer.adapter.recycle.MyBreweriesRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class ProfileBreweriesListFragment extends ProfileItemsListFragment<Brewery> {
    private final String tag = ProfileBreweriesListFragment.class.getName();

    @Override
    public void addPlaceholderItem() {
        adapter.insertItem(0, new Brewery());
        materialAdapter.mvp_notifyDataSetChanged();
    }

    @Override
    public void loadRequests(List<RemoteApiRequest> requests) {
        // The argument is not read: loadRequest(0) starts the chain over the list the base class
        // stored from buildRequests.
        loadRequest(0);
    }

    @Override
    protected PagingRecycleAdapter<Brewery> createAdapter() {
        return new MyBreweriesRecycleViewAdapter(getActivity(), getProfile().getLevel().getColor());
    }

    @Override
    protected ResponseParser<Brewery> createParser() {
        return new BreweryResponseParser();
    }

    @Override
    protected UserProfile getProfile() {
        // Casts the host activity, so a host other than ProfileBreweriesActivity throws
        // ClassCastException here and in createAdapter.
        return ((ProfileBreweriesActivity) getActivity()).getUserProfile();
    }

    @Override
    protected void onItemClicked(Brewery brewery, View view, int position, int left, int top) {
        // Launch activity
        BreweryDetailsActivity.launch(getActivity(), brewery, DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY));
    }

    @Override
    protected List<RemoteApiRequest> buildRequests() {
        List<RemoteApiRequest> requests = new ArrayList<>();
        // One request per saved brewery, in profile order. An empty profile gives an empty list,
        // so the base class sends nothing and shows no snackbar, leaving only the placeholder.
        List<UserBrewery> breweries = getProfile().getBreweries();
        if (!breweries.isEmpty()) {
            for (UserBrewery brewery : breweries) {
                requests.add(new GetBreweryRequest(brewery.getBreweryId()));
            }
        }
        return requests;
    }
}
