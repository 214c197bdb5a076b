/*
 * Builds a paged GET for breweries: the no-argument constructor targets the list path and the id
 * constructor targets a single brewery. Each setter keeps its value in a field and puts the
 * matching query parameter, returning this for chaining. The YesNoParameter and sort setters
 * accept null and then put null as the parameter value instead of reading it.
 */
package com.lannora.beerify.rest.brewerydb.request.brewery;

import com.android.volley.Request;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

public class GetBreweryRequest extends RemoteApiPagingRequest {

    private YesNoParameter organic;
    private YesNoParameter hasImages;
    private YesNoParameter withSocialAccounts;
    private YesNoParameter withGuilds;
    private YesNoParameter withLocations;
    private ESortField order;
    private int randomCount;

    public GetBreweryRequest() {
        super(Request.Method.GET, "/breweries");
    }

    public GetBreweryRequest(String id) {
        super(Request.Method.GET, "/brewery/" + id);
    }

    public GetBreweryRequest setOrganic(YesNoParameter organic) {
        this.organic = organic;
        // A null organic is checked first, so getValue is not called on it and null is put
        // instead.
        putParam("isOrganic", isNull(organic) ? null : organic.getValue());
        return this;
    }

    public GetBreweryRequest setHasImages(YesNoParameter hasImages) {
        this.hasImages = hasImages;
        putParam("hasImages", isNull(hasImages) ? null : hasImages.getValue());
        return this;
    }

    public GetBreweryRequest setWithSocialAccounts(YesNoParameter withSocialAccounts) {
        this.withSocialAccounts = withSocialAccounts;
        putParam("withSocialAccounts", isNull(withSocialAccounts) ? null : withSocialAccounts.getValue());
        return this;
    }

    public GetBreweryRequest setWithGuilds(YesNoParameter withGuilds) {
        this.withGuilds = withGuilds;
        putParam("withGuilds", isNull(withGuilds) ? null : withGuilds.getValue());
        return this;
    }

    public GetBreweryRequest setWithLocations(YesNoParameter withLocations) {
        this.withLocations = withLocations;
        putParam("withLocations", isNull(withLocations) ? null : withLocations.getValue());
        return this;
    }

    public GetBreweryRequest setRandomCount(int randomCount) {
        this.randomCount = randomCount;
        // Concatenating with an empty string turns the int into its decimal text, so 5 becomes
        // "5". An int has no null case, and the parameter is put only once this setter runs.
        putParam("randomCount", "" + randomCount);
        return this;
    }

    public GetBreweryRequest setOrder(ESortField order) {
        this.order = order;
        putParam("order", isNull(order) ? null : order.getValue());
        return this;
    }
}
