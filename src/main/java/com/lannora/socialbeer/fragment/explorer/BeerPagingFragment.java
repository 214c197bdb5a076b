/*
 * Lists beers in the explorer's paging recycler view. The base class gets its adapter, parser and
 * requests from the factory methods here. refresh restyles the navigation activity's add button in
 * the beer color and points it at beer creation. The primary request asks for ten random beers
 * with labels, and the fallback is a plain paging beer request. Tapping an item opens its details
 * screen in the same color.
 */
package com.lannora.socialbeer.fragment.explorer;

import android.view.View;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.navigation.NavigationActivity;
import com.lannora.socialbeer.adapter.recycle.BeerRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;

public class BeerPagingFragment extends PagingRecyclerViewFragment<Beer> {

    @Override
    protected RemoteApiRequest createFallbackRequest() {
        // The fallback has no label filter, so it can return beers the primary request would skip.
        return createPagingRequest();
    }

    @Override
    public void refresh() {
        // The cast is unchecked, so the host must be a NavigationActivity.
        NavigationActivity navigationActivity = (NavigationActivity) getActivity();

        int primaryColor =  DrawableFactory.getExplorerTitleRes(EExplorerType.BEER);
        // getResources() needs the fragment to be attached, so the resolved beer color replaces
        // the starting value only when isAdded() holds.
        if(isAdded()){
            primaryColor = getResources().getColor(getPrimaryColorRes());
        }
        // The button stays hidden while its colors and click target change and is shown again at
        // the end, so it reappears already restyled.
        navigationActivity.hideAddButton();
        UiUtils.applyPrimaryColor(navigationActivity, getPrimaryColorRes(), null);

        navigationActivity.getAddButton().setColorNormal(primaryColor);
        // The pressed state uses a darker shade of the same normal color.
        navigationActivity.getAddButton().setColorPressed(ColorUtil.darken(primaryColor));
        navigationActivity.getAddButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateBeerActivity.launch(getActivity(), getPrimaryColorRes());
            }
        });

        navigationActivity.showAddButton();
    }

    @Override
    public int getPrimaryColorRes() {
        return R.color.beer_primary;
    }

    @Override
    protected PagingRecycleAdapter<Beer> createAdapter() {
        return new BeerRecycleViewAdapter(getActivity());
    }

    @Override
    protected ResponseParser<Beer> createResponseParser() {
        return new BeerResponseParser();
    }

    protected RemoteApiPagingRequest createPagingRequest() {
        return new GetBeerRequest();
    }

    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        // Caching is turned off for this random pick, so a repeated load is not answered with the
        // earlier set of ten.
        GetBeerRequest getBeerRequest = new GetBeerRequest().setHasLabels(YesNoParameter.YES).setRandomCount(10).setOrder(ESortField.RANDOM);
        getBeerRequest.setShouldCache(false);
        return getBeerRequest;
    }

    @Override
    protected void onItemSelected(Beer item, View view, int position, int x, int y) {
        BeerDetailsActivity.launch(getActivity(), item, getPrimaryColorRes());
    }
}
