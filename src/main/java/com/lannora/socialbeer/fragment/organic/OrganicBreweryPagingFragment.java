/*
 * Supplies the organic-brewery queries that BreweryPagingFragment runs. The primary request asks
 * for a random, uncached sample of ten organic breweries that have images. The paging request asks
 * for all organic breweries and is reused as the fallback.
 */
package com.lannora.socialbeer.fragment.organic;

import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.socialbeer.fragment.explorer.BreweryPagingFragment;

public class OrganicBreweryPagingFragment extends BreweryPagingFragment {

    @Override
    protected RemoteApiRequest createFallbackRequest() {
        // The fallback is the plain organic query from createPagingRequest, without the image,
        // count or random-order filters.
        return createPagingRequest();
    }

    @Override
    protected RemoteApiPagingRequest createPagingRequest() {
        return new GetBreweryRequest()
                .setOrganic(YesNoParameter.YES);
    }

    /**
     * Each call builds a new request. The count of 10 goes with RANDOM order to pick the sample,
     * and only this request has caching turned off.
     */
    @Override
    protected RemoteApiRequest createPrimaryRequest() {
        GetBreweryRequest request = new GetBreweryRequest()
                .setOrganic(YesNoParameter.YES)
                .setHasImages(YesNoParameter.YES)
                .setRandomCount(10)
                .setOrder(ESortField.RANDOM);
        // Disable cache for this request
        request.setShouldCache(false);
        return request;
    }
}
