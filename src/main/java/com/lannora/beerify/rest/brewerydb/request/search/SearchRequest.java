package com.lannora.beerify.rest.brewerydb.request.search;

public class SearchRequest extends BaseSearchRequest {

    private ESearchType type;

    public SearchRequest() {
        super("/search");
    }

    /**
     * type must not be null; its value becomes the "type" parameter, e.g. BEER gives "beer".
     */
    public SearchRequest setType(ESearchType type) {
        this.type = type;
        putParam("type", type.getValue());
        return this;
    }
}
