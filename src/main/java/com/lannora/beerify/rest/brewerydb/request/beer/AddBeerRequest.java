/*
 * Collects the fields for creating a beer on the "/beers" path. Each setter stores its value in a
 * field and also records it as a request parameter through putParam. Each setter returns this, so
 * calls can be chained, and callers choose which fields to send by choosing which setters to call.
 */
package com.lannora.beerify.rest.brewerydb.request.beer;

import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.BaseAddRequest;

import java.util.List;

/**
 * This class deals with the 'add' beer operation.<br/>
 *
 * <pre>
 * {@code <breweryDbApi>/beers}
 * </pre>
 */
public class AddBeerRequest extends BaseAddRequest {

    private List<String> breweries;
    private String styleId;
    private String description;
    private String abv;
    private String ibu;
    private String glasswareId;
    private String srmId;
    private String availableId;
    private YesNoParameter organic;
    private String servingTemperature;
    private String originalGravity;

    public AddBeerRequest() {
        super("/beers");
    }

    public AddBeerRequest setBreweries(List<String> breweries) {
        this.breweries = breweries;
        String breweryIds = "";
        // Puts a comma after every id, including the last: ["a", "b"] gives "a,b,". An empty list
        // gives an empty string, and a null list throws NullPointerException in this loop.
        for (String id : breweries) {
            breweryIds += id + ",";
        }
        // The parameter key is the singular "brewery", even though it carries the whole list.
        putParam("brewery", breweryIds);
        return this;
    }

    public AddBeerRequest setStyleId(String styleId) {
        this.styleId = styleId;
        putParam("styleId", styleId);
        return this;
    }

    public AddBeerRequest setDescription(String description) {
        this.description = description;
        putParam("description", description);
        return this;
    }

    public AddBeerRequest setAbv(String abv) {
        this.abv = abv;
        putParam("abv", abv);
        return this;
    }

    public AddBeerRequest setIbu(String ibu) {
        this.ibu = ibu;
        putParam("ibu", ibu);
        return this;
    }

    public AddBeerRequest setGlasswareId(String glasswareId) {
        this.glasswareId = glasswareId;
        putParam("glasswareId", glasswareId);
        return this;
    }

    public AddBeerRequest setSrmId(String srmId) {
        this.srmId = srmId;
        putParam("srmId", srmId);
        return this;
    }

    public AddBeerRequest setAvailableId(String availableId) {
        this.availableId = availableId;
        putParam("availableId", availableId);
        return this;
    }

    public AddBeerRequest setOrganic(YesNoParameter organic) {
        this.organic = organic;
        // getValue is called without a null check, so organic must be non-null here, unlike in the
        // null-tolerant flag setters of GetBeerRequest.
        putParam("isOrganic", organic.getValue());
        return this;
    }

    public AddBeerRequest setServingTemperature(String servingTemperature) {
        this.servingTemperature = servingTemperature;
        putParam("servingTemperature", servingTemperature);
        return this;
    }

    public AddBeerRequest setOriginalGravity(String originalGravity) {
        this.originalGravity = originalGravity;
        putParam("originalGravity", originalGravity);
        return this;
    }
}
