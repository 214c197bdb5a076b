/*
 * A paged GET of the beers of one brewery; the id goes straight into the path, so a null id yields
 * "/brewery/null/beers".
 */
package com.lannora.beerify.rest.brewerydb.request.brewery;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

public class GetBreweryBeersRequest extends RemoteApiPagingRequest {

    public GetBreweryBeersRequest(String id) {
        super(Request.Method.GET, "/brewery/" + id + "/beers");
    }

}
