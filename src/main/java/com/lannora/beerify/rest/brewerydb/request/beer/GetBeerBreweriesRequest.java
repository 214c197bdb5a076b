package com.lannora.beerify.rest.brewerydb.request.beer;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

/**
 * Use this route to get the breweries of a specific beer.<br/>
 * <pre>
 * {@code
 * <breweryDbApi>/beer/{beerId}/breweries
 * }
 * </pre>
 */
public class GetBeerBreweriesRequest extends RemoteApiPagingRequest {

    /**
     * Paged list of the breweries of one beer. beerId is inserted into the path unchanged.
     */
    public GetBeerBreweriesRequest(String beerId) {
        super(Request.Method.GET, "/beer/" + beerId + "/breweries");
    }
}
