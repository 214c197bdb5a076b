/*
 * Adds a page number sent as param "p". setPage(2L) gives p=2, and setPage(null) removes it.
 */
package com.lannora.beerify.rest.api.request;

public abstract class RemoteApiPagingRequest extends RemoteApiRequest {

    private Long page;

    public RemoteApiPagingRequest(int method, String url) {
        super(method, url);
    }

    public RemoteApiPagingRequest setPage(Long page) {
        this.page = page;
        putParam("p", isNull(page) ? null: page.toString());
        return this;
    }
}
