/*
 * Builds a paged GET for guilds, either the whole list or, given an id, one guild; hasImages is
 * the only filter it adds.
 */
package com.lannora.beerify.rest.brewerydb.request.guild;

import com.android.volley.Request;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

public class GetGuildRequest extends RemoteApiPagingRequest {

    private YesNoParameter hasImages;

    public GetGuildRequest() {
        super(Request.Method.GET, "/guilds");
    }

    public GetGuildRequest(String id) {
        super(Request.Method.GET, "/guild/" + id);
    }

    public GetGuildRequest setHasImages(YesNoParameter hasImages) {
        this.hasImages = hasImages;
        // A null hasImages skips getValue and puts null as the parameter value.
        putParam("hasImages", isNull(hasImages) ? null : hasImages.getValue());
        return this;
    }
}
