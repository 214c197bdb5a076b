/*
 * Builds the add request for a new brewery: each chainable setter stores its value in a field and
 * puts it under the matching parameter key, returning this so calls can be chained.
 */
package com.lannora.beerify.rest.brewerydb.request.brewery;

import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.BaseAddRequest;

public class AddBreweryRequest extends BaseAddRequest {

    private String description;
    private String website;
    private String established;
    private YesNoParameter organic;

    /**
     * Routes the inherited label setter to setImageUrl, so a label set through the base type is
     * sent as "image" and not under another key.
     */
    @Override
    public BaseAddRequest setLabel(String label) {
        return setImageUrl(label);
    }

    public AddBreweryRequest() {
        super("/breweries");
    }

    public AddBreweryRequest setImageUrl(String imageUrl) {
        this.label = imageUrl;
        putParam("image", imageUrl);

        return this;
    }

    public AddBreweryRequest setDescription(String description) {
        this.description = description;
        putParam("description", description);
        return this;
    }

    public AddBreweryRequest setWebsite(String website) {
        this.website = website;
        putParam("website", website);
        return this;
    }

    public AddBreweryRequest setEstablished(String established) {
        this.established = established;
        putParam("established", established);
        return this;
    }

    public AddBreweryRequest setOrganic(YesNoParameter organic) {
        this.organic = organic;
        // organic must not be null; its value is read without a guard.
        putParam("isOrganic", organic.getValue());
        return this;
    }
}
