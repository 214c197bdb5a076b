/*
 * Supplies the organic-beer queries that BeerPagingFragment runs. The primary request asks for a
 * random, uncached sample of ten organic beers that have labels. The paging request asks for all
 * organic beers and is reused as the fallback. The colour resource is DrawableFactory's label
 * resource for the beer explorer.
 */
package com.lannora.socialbeer.fragment.organic;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.fragment.explorer.BeerPagingFragment;

public class OrganicBeerPagingFragment extends BeerPagingFragment {

    @Override
    protected RemoteApiRequest createFallbackRequest() {
        // The fallback is the plain organic query from createPagingRequest, with no label, count
        // or random-order filters.
        return createPagingRequest();
    }

    @Override
    protected RemoteApiPagingRequest createPagingRequest() {
        return new GetBeerRequest()
                .setOrganic(YesNoParameter.YES);
    }

    /**
     * Each call builds a new request object. Only this request calls setShouldCache(false); the
     * paging and fallback requests are built without it.
     */
    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        GetBeerRequest request = new GetBeerRequest()
                .setOrganic(YesNoParameter.YES)
                .setHasLabels(YesNoParameter.YES)
                .setRandomCount(10)
                .setOrder(ESortField.RANDOM);
        // Disable cache for this request
        request.setShouldCache(false);
        return request;
    }

    @Override
    public int getPrimaryColorRes() {
        // The beer explorer type picks the resource, so this colour comes from DrawableFactory's
        // label lookup rather than from a value stored here.
        return DrawableFactory.getExplorerLabelRes(EExplorerType.BEER);
    }
}
