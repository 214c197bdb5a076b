/*
 * Paged GET base for searches; subclasses supply the path, and setQuery sends the search text as
 * "q".
 */
package com.lannora.beerify.rest.brewerydb.request.search;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

public abstract class BaseSearchRequest extends RemoteApiPagingRequest {

    private String query;

    public BaseSearchRequest(String path, String query) {
        super(Request.Method.GET, path);
        // Only the field is set here; no "q" parameter is put, so the text is sent only after
        // setQuery is called.
        this.query = query;
    }

    public BaseSearchRequest(String path) {
        super(Request.Method.GET, path);
    }

    public BaseSearchRequest setQuery(String query) {
        this.query = query;
        putParam("q", query);
        return this;
    }
}
