package com.lannora.beerify.rest.brewerydb.request.beer;

import com.lannora.beerify.rest.api.request.BaseAddSocialAccountRequest;

/**
 * This class is used to add a social account for a beer.<br/>
 * <pre>
 * {@code
 * <breweryDbApi>/beer/{beerId}/socialaccounts
 * }
 * </pre>
 */
public class AddBeerSocialAccountRequest extends BaseAddSocialAccountRequest {

    /**
     * beerId is joined into the path unchanged; a null id yields "/beer/null/socialaccounts".
     */
    public AddBeerSocialAccountRequest(String beerId) {
        super("/beer/" + beerId + "/socialaccounts");
    }
}
