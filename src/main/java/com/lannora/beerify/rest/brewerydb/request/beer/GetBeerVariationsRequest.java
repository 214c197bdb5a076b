package com.lannora.beerify.rest.brewerydb.request.beer;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

/**
 * This class returns variations of the given beer.<br/>
 * <pre>
 * {@code
 * <breweryDbApi>/beer/{beerId}/variations
 * }
 * </pre>
 */
public class GetBeerVariationsRequest extends RemoteApiRequest {

    /**
     * Unlike the brewery list, this request is not paged. beerId is placed in the path unchanged.
     */
    public GetBeerVariationsRequest(String beerId) {
        super(Request.Method.GET, "/beer/" + beerId + "/variations");
    }
}
