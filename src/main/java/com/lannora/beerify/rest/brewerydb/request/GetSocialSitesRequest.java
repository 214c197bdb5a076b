package com.lannora.beerify.rest.brewerydb.request;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

/**
 * This class returns the list of social sites.<br/><br/>
 * <pre>
 * {@code
 * <breweryDbApi>/socialsites
 * }
 * </pre>
 */
public class GetSocialSitesRequest extends RemoteApiRequest {

    /**
     * Takes no parameters; the path is fixed at "/socialsites".
     */
    public GetSocialSitesRequest() {
        super(Request.Method.GET, "/socialsites");
    }
}
