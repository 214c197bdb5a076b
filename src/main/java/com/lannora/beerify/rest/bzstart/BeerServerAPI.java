package com.lannora.beerify.rest.bzstart;

import com.lannora.beerify.rest.api.RemoteApiManager;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class BeerServerAPI extends RemoteApiManager<RemoteApiRequest> {

    @Override
    public String buildUrl(RemoteApiRequest request, boolean cachedUrl) {
        return cachedUrl?
                "http://203.0.113.10:8989/" + request.getUrl() + "?" + buildParams(request) + "key=" + "YOUR_API_KEY":
                "http://203.0.113.10:8989/" + request.getUrl() + "?" +
        "key=" + "YOUR_API_KEY";
    }

    public static String getBaseUrl(){
        return "http://203.0.113.10:8989/";
    }

}
