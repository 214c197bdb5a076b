/*
 * A paged GET of the breweries belonging to one guild, whose id is concatenated into the path
 * unchanged.
 */
package com.lannora.beerify.rest.brewerydb.request.guild;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

public class GetGuildBreweriesRequest extends RemoteApiPagingRequest {

    public GetGuildBreweriesRequest(String id) {
        super(Request.Method.GET, "/guild/" + id + "/breweries");
    }
}
