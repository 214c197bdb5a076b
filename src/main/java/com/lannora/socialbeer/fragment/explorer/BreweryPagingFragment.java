/*
 * Lists breweries in the explorer's paging recycler view. It supplies the adapter, parser and
 * requests the base class builds the list from. refresh recolors the navigation activity's add
 * button in the brewery color and sends taps to brewery creation. The primary request fetches ten
 * random breweries that have images, while the fallback pages through breweries with no filter.
 * Choosing an item opens its brewery details screen with the same color resource.
 */
package com.lannora.socialbeer.fragment.explorer;

import android.view.View;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBreweryActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.activity.navigation.NavigationActivity;
import com.lannora.socialbeer.adapter.recycle.BreweryRecycleViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;

public class BreweryPagingFragment extends PagingRecyclerViewFragment<Brewery> {

    @Override
    protected RemoteApiRequest createFallbackRequest() {
        // Unlike the primary request, this one keeps breweries without images.
        return createPagingRequest();
    }

    @Override
    public void refresh() {
        // The host must be a NavigationActivity, because the cast is unchecked.
        NavigationActivity navigationActivity = (NavigationActivity) getActivity();

        int primaryColor =  DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY);
        // isAdded() guards getResources(), which needs an attached fragment. Only then is the
        // brewery color resolved and used in place of the starting value.
        if(isAdded()){
            primaryColor = getResources().getColor(getPrimaryColorRes());
        }
        // Hiding first and showing last means the button is never visible with the previous
        // screen's colors or click target.
        navigationActivity.hideAddButton();
        UiUtils.applyPrimaryColor(navigationActivity, getPrimaryColorRes(), null);

        navigationActivity.getAddButton().setColorNormal(primaryColor);
        // Derives the pressed color by darkening the normal one.
        navigationActivity.getAddButton().setColorPressed(ColorUtil.darken(primaryColor));
        navigationActivity.getAddButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateBreweryActivity.start(getActivity(), getPrimaryColorRes());
            }
        });

        navigationActivity.showAddButton();
    }

    @Override
    protected PagingRecycleAdapter<Brewery> createAdapter() {
        return new BreweryRecycleViewAdapter(getActivity());
    }

    @Override
    protected ResponseParser<Brewery> createResponseParser() {
        return new BreweryResponseParser();
    }

    protected RemoteApiPagingRequest createPagingRequest() {
        return new GetBreweryRequest();
    }

    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        // Turning off caching keeps a repeated random request from reusing a stored response.
        GetBreweryRequest getBreweryRequest = new GetBreweryRequest().setHasImages(YesNoParameter.YES).setRandomCount(10).setOrder(ESortField.RANDOM);
        getBreweryRequest.setShouldCache(false);
        return getBreweryRequest;
    }

    @Override
    public int getPrimaryColorRes() {
        return R.color.brewery_primary;
    }

    @Override
    protected void onItemSelected(Brewery item, View view, int position, int x, int y) {
        BreweryDetailsActivity.launch(getActivity(), item, getPrimaryColorRes());
    }
}
