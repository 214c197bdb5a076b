/*
 * Lists the beers saved in a user profile, fetching each one by id through the base class's
 * one-at-a-time request chain. The profile comes from the hosting ProfileBeersActivity.
 * buildRequests makes one GetBeerRequest per saved entry, and BeerResponseParser turns each
 * response into a Beer. The adapter is tinted with the profile level's colour, and a blank Beer
 * sits at position 0 as a placeholder. A click opens that beer's details page.
 */
package com.lannora.socialbeer.fragment.profile;

import android.view.View;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.beerify.rest.bzstart.model.UserBeer;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.profile.ProfileBeersActivity;
import com.lannora.socialbeer.adapter.recycle.MyBeersRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

public class ProfileBeersListFragment extends ProfileItemsListFragment<Beer> {
    private final String tag = ProfileBeersListFragment.class.getName();

    @Override
    public void addPlaceholderItem() {
        adapter.insertItem(0, new Beer());
        materialAdapter.mvp_notifyDataSetChanged();
    }

    @Override
    public void loadRequests(List<RemoteApiRequest> requests) {
        // The argument is not read: loadRequest(0) starts the chain over the list the base class
        // stored from buildRequests.
        loadRequest(0);
    }

    @Override
    protected PagingRecycleAdapter<Beer> createAdapter() {
        return new MyBeersRecycleViewAdapter(getActivity(), getProfile().getLevel().getColor());
    }

    @Override
    protected ResponseParser<Beer> createParser() {
        return new BeerResponseParser();
    }

    @Override
    protected UserProfile getProfile() {
        // Casts the host activity, so a host other than ProfileBeersActivity throws
        // ClassCastException here and in createAdapter.
        return ((ProfileBeersActivity) getActivity()).getUserProfile();
    }

    @Override
    protected void onItemClicked(Beer beer, View view, int position, int left, int top) {
        // Launch activity
        BeerDetailsActivity.launch(getActivity(), beer, DrawableFactory.getExplorerTitleRes(EExplorerType.BEER));
    }

    @Override
    protected List<RemoteApiRequest> buildRequests() {
        List<RemoteApiRequest> requests = new ArrayList<>();
        // One request per saved beer, in profile order. An empty profile gives an empty list, so
        // the base class sends nothing and shows no snackbar.
        List<UserBeer> beers = getProfile().getBeers();
        if (!beers.isEmpty()) {
            for (UserBeer beer : beers) {
                requests.add(new GetBeerRequest(beer.getBeerId()));
            }
        }
        return requests;
    }
}
