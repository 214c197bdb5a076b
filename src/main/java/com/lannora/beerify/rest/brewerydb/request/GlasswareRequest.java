/*
 * Builds a GET request for the "/menu/glassware" path and adds no parameters.
 */
package com.lannora.beerify.rest.brewerydb.request;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class GlasswareRequest extends RemoteApiRequest {

    public GlasswareRequest() {
        super(Request.Method.GET, "/menu/glassware");
    }
}
