/*
 * Builds GET requests for all styles at "/styles" or, given an id, for one style at
 * "/style/{styleId}", and extends RemoteApiPagingRequest.
 */
package com.lannora.beerify.rest.brewerydb.request.beer;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

/**
 * This class returns styles information.<br/><br/>
 * <pre>
 * {@code
 * <breweryDbApi>/styles
 * <breweryDbApi>/style/{styleId}
 * }
 * </pre>
 */
public class GetBeerStyleRequest extends RemoteApiPagingRequest {

    public GetBeerStyleRequest() {
        super(Request.Method.GET, "/styles");
    }

    public GetBeerStyleRequest(String styleId) {
        // The id is appended as is, with no encoding.
        super(Request.Method.GET, "/style/"+styleId);
    }
}
