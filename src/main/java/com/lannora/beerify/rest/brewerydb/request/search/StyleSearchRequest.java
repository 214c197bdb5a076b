/*
 * A style search on "/search/style" that can also ask for descriptions; the query comes from the
 * base class's setQuery.
 */
package com.lannora.beerify.rest.brewerydb.request.search;

import com.lannora.beerify.model.common.YesNoParameter;

public class StyleSearchRequest extends BaseSearchRequest {

    private YesNoParameter withDescriptions;

    public StyleSearchRequest() {
        super("/search/style");
    }

    public StyleSearchRequest setWithDescriptions(YesNoParameter withDescriptions) {
        this.withDescriptions = withDescriptions;
        // withDescriptions must not be null; getValue is called without a guard.
        putParam("withDescriptions", withDescriptions.getValue());
        return this;
    }
}
