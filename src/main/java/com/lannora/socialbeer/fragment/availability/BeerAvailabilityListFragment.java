/*
 * Shows a paged list of beers for one availability id, coloured by that availability. The id comes
 * from the arguments set by newInstance, or from saved state after recreation. It is loaded before
 * super.onCreate, so it is already set if the superclass's creation builds the adapter or
 * requests. The primary request fetches ten random labelled beers with caching off; the paging and
 * fallback requests use the same availability filter without random order. Both refresh and item
 * selection go through getPrimaryColorRes, which also writes the colour into AppThemeSingleton.
 */
package com.lannora.socialbeer.fragment.availability;

import android.os.Bundle;
import android.view.View;

import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.EAvailability;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.ResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.navigation.AvailabilityExplorerActivity;
import com.lannora.socialbeer.adapter.recycle.AvailabilityRecyclerAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.fragment.explorer.PagingRecyclerViewFragment;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.UiUtils;

/**
 * Lists the beers of a single availability.
 * Use the {@link BeerAvailabilityListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BeerAvailabilityListFragment extends PagingRecyclerViewFragment<Beer> {

    /**
     * Bundle key shared by the factory arguments and the saved instance state, so both paths in
     * loadAvailabilityId read the same entry.
     */
    public static final String AVAILABILITY_ID = "AVAILABILITY_ID";

    /**
     * Availability id kept as a decimal string. createAdapter and getPrimaryColorRes parse it with
     * Integer.parseInt, so a null or non-numeric value throws NumberFormatException there.
     */
    private String availabilityId;


    /**
     * The fallback is the same filtered request as paging, without the random order or label
     * filter of the primary request.
     */
    @Override
    protected RemoteApiRequest createFallbackRequest() {
        return createPagingRequest();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param availabilityId id of the availability to list.
     * @return A new instance of fragment BeerAvailabilityListFragment.
     */
    public static BeerAvailabilityListFragment newInstance(String availabilityId) {
        // The id travels in the arguments Bundle because the framework recreates fragments through
        // the empty constructor, and arguments survive that while constructor parameters would
        // not.
        BeerAvailabilityListFragment fragment = new BeerAvailabilityListFragment();
        Bundle args = new Bundle();
        args.putString(AVAILABILITY_ID, availabilityId);
        fragment.setArguments(args);
        return fragment;
    }

    public BeerAvailabilityListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so availabilityId is set before any superclass code that
        // may call createAdapter or the request factories.
        loadAvailabilityId(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Saved state wins over arguments. On first creation, getArguments must be non-null, which
     * holds only when the fragment was built through newInstance; otherwise this throws
     * NullPointerException.
     */
    protected void loadAvailabilityId(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            availabilityId = savedInstanceState.getString(AVAILABILITY_ID);
        } else {
            availabilityId = getArguments().getString(AVAILABILITY_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(AVAILABILITY_ID, availabilityId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected PagingRecycleAdapter<Beer> createAdapter() {
        // For example, an id of "3" becomes fromId(3). The resulting enum value selects how the
        // adapter renders its rows.
        EAvailability availability = EAvailability.fromId(Integer.parseInt(availabilityId));
        return new AvailabilityRecyclerAdapter(getActivity(), availability);
    }

    @Override
    protected ResponseParser<Beer> createResponseParser() {
        return new BeerResponseParser();
    }

    /**
     * Filters by availability only. There is no label requirement and no random order, so pages
     * include beers without labels in the server's default order.
     */
    protected RemoteApiPagingRequest createPagingRequest() {
        GetBeerRequest beerRequest = new GetBeerRequest()
                .setWithSocialAccounts(YesNoParameter.YES)
                .setAvailableId(availabilityId);
        return beerRequest;
    }

    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        // Asks for ten random beers that have labels, with social accounts included.
        GetBeerRequest beerRequest = new GetBeerRequest()
                .setWithSocialAccounts(YesNoParameter.YES)
                .setAvailableId(availabilityId)
                .setHasLabels(YesNoParameter.YES)
                .setRandomCount(10)
                .setOrder(ESortField.RANDOM);
        // Caching is off, so a repeated load is not answered with an earlier random selection from
        // cache.
        beerRequest.setShouldCache(false);
        return beerRequest;
    }

    @Override
    public void refresh() {
        // getActivity and getResources need the fragment to be attached, hence the isAdded guard.
        // The cast also requires the host to be an AvailabilityExplorerActivity, or it throws
        // ClassCastException.
        if (isAdded()) {
            AvailabilityExplorerActivity mainActivity = (AvailabilityExplorerActivity)getActivity();
            // The add button's normal colour is the availability colour and its pressed colour is
            // a darkened version of it.
            int color = getResources().getColor(getPrimaryColorRes());
            mainActivity.getAddButton().setColorNormal(color);
            mainActivity.getAddButton().setColorPressed(ColorUtil.darken(color));
            UiUtils.applyPrimaryColor(mainActivity, getPrimaryColorRes(), null);
        }
    }

    @Override
    public int getPrimaryColorRes() {
        // Every call sets the AppThemeSingleton colours from this resource, so the call also
        // updates the theme. refresh calls it twice.
        int colorRes = DrawableFactory.getAvailabilityLabelRes(EAvailability.fromId(Integer.parseInt(availabilityId)));

        AppThemeSingleton.getInstance();
        AppThemeSingleton.setThemeColors(getResources().getColor(colorRes), colorRes);

        return colorRes;
    }

    @Override
    protected void onItemSelected(Beer beer, View view, int position, int x, int y) {
        // Passes the availability's colour resource, so the details screen opens in the same
        // colour as this list.
        if (isAdded()) {
            BeerDetailsActivity.launch(getActivity(), beer, getPrimaryColorRes());
        }
    }
}
