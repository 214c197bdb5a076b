/*
 * Binds the shared add-social-account request to the socialaccounts path of one brewery, whose id
 * is spliced into the URL.
 */
package com.lannora.beerify.rest.brewerydb.request.brewery;

import com.lannora.beerify.rest.api.request.BaseAddSocialAccountRequest;

public class AddBrewerySocialAccountRequest extends BaseAddSocialAccountRequest {

    public AddBrewerySocialAccountRequest(String id) {
        super("/brewery/" + id + "/socialaccounts");
    }
}
