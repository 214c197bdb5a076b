package com.lannora.beerify.rest.brewerydb;

import com.lannora.beerify.rest.api.RemoteApiManager;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class BreweryDdAPI extends RemoteApiManager<RemoteApiRequest> {

    @Override
    public String buildUrl(RemoteApiRequest request, boolean encode) {
        return encode?
                getBaseUrl() + request.getUrl() + "?" + buildParams(request) + "key=" + "YOUR_API_KEY":
                getBaseUrl() + request.getUrl() + "?" +
        "key=" + "YOUR_API_KEY";
    }

    /**
     * Request urls start with "/", so the base has no trailing slash. The system property
     * beerify.brewerydb.url, read on each call, points it elsewhere.
     */
    public static String getBaseUrl(){
        return System.getProperty("beerify.brewerydb.url", "https://api.brewerydb.com/v2");
    }

}
