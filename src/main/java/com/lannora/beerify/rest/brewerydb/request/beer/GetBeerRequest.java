/*
 * Builds GET requests for beers, either the list at "/beers" or a single beer at "/beer/{beerId}",
 * and extends RemoteApiPagingRequest. Chained setters store each filter in a field and record it
 * as a request parameter with putParam. The YesNoParameter and ESortField setters pass null to
 * putParam when isNull reports the value as null, instead of calling getValue on it.
 */
package com.lannora.beerify.rest.brewerydb.request.beer;

import com.android.volley.Request;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

/**
 * This class returns information about beers.<br/><br/>
 * <pre>
 * {@code
 * <breweryDbApi>/beers
 * <breweryDbApi>/beer/{beerId}
 * }
 * </pre>
 */
public class GetBeerRequest extends RemoteApiPagingRequest {

    private String glasswareId;
    private String availableId;
    private String styleId;
    private YesNoParameter organic;
    private YesNoParameter hasLabels;
    private YesNoParameter withBreweries;
    private YesNoParameter withSocialAccounts;
    private int randomCount;
    private ESortField order;

    public GetBeerRequest() {
        super(Request.Method.GET, "/beers");
    }

    public GetBeerRequest(String beerId) {
        // The beer id is concatenated into the path as is, so a null id yields "/beer/null".
        super(Request.Method.GET, "/beer/"+beerId);
    }

    public GetBeerRequest setGlasswareId(String glasswareId) {
        this.glasswareId = glasswareId;
        putParam("glasswareId", glasswareId);
        return this;
    }

    public GetBeerRequest setAvailableId(String availableId) {
        this.availableId = availableId;
        putParam("availableId", availableId);
        return this;
    }

    public GetBeerRequest setStyleId(String styleId) {
        this.styleId = styleId;
        putParam("styleId", styleId);
        return this;
    }

    public GetBeerRequest setOrganic(YesNoParameter organic) {
        this.organic = organic;
        // This isNull guard lets a null flag be passed without a NullPointerException. The string
        // setters above pass their value straight through.
        putParam("isOrganic", isNull(organic) ? null : organic.getValue());
        return this;
    }

    public GetBeerRequest setHasLabels(YesNoParameter hasLabels) {
        this.hasLabels = hasLabels;
        putParam("hasLabels", isNull(hasLabels) ? null : hasLabels.getValue());
        return this;
    }

    public GetBeerRequest setWithBreweries(YesNoParameter withBreweries) {
        this.withBreweries = withBreweries;
        putParam("withBreweries", isNull(withBreweries) ? null : withBreweries.getValue());
        return this;
    }

    public GetBeerRequest setWithSocialAccounts(YesNoParameter withSocialAccounts) {
        this.withSocialAccounts = withSocialAccounts;
        putParam("withSocialAccounts", isNull(withSocialAccounts) ? null : withSocialAccounts.getValue());
        return this;
    }

    public GetBeerRequest setRandomCount(int randomCount) {
        this.randomCount = randomCount;
        // The int becomes its decimal string, so 7 gives "7". Once this method is called, the
        // parameter is set even when the count is 0.
        putParam("randomCount", "" + randomCount);
        return this;
    }

    public GetBeerRequest setOrder(ESortField order) {
        this.order = order;
        putParam("order", isNull(order) ? null : order.getValue());
        return this;
    }
}
