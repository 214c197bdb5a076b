/*
 * Builds complete request URLs for the beer server by joining a configurable base URL, the
 * request's path and a query string that always ends with a key parameter.
 */
package com.lannora.beerify.rest.bzstart;

import com.lannora.beerify.rest.api.RemoteApiManager;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class BeerServerAPI extends RemoteApiManager<RemoteApiRequest> {

    @Override
    public String buildUrl(RemoteApiRequest request, boolean encode) {
        // When encode is true the output of buildParams is placed directly before key=, with
        // nothing in between; when false, the request's own parameters are left out and only the
        // key is sent.
        return encode?
                getBaseUrl() + request.getUrl() + "?" + buildParams(request) + "key=" + "YOUR_API_KEY":
                getBaseUrl() + request.getUrl() + "?" +
        "key=" + "YOUR_API_KEY";
    }

    /**
     * The system property beerify.beerserver.url, read on each call, points it elsewhere.
     */
    public static String getBaseUrl(){
        // Falls back to this default when the property is unset.
        return System.getProperty("beerify.beerserver.url", "http://203.0.113.10:8989/");
    }

}
