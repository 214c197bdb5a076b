/*
 * Base for every beer server request; each one has response caching turned off when it is
 * constructed.
 */
package com.lannora.beerify.rest.bzstart.request;

import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public abstract class BeerServerRequest extends RemoteApiRequest {

    public BeerServerRequest(int method, String url) {
        super(method, url);
        setShouldCache(false);
    }

}
