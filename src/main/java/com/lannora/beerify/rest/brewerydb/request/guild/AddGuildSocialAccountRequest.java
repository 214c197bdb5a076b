/*
 * Points the shared add-social-account request at one guild's socialaccounts path, with the id
 * spliced into the URL.
 */
package com.lannora.beerify.rest.brewerydb.request.guild;

import com.lannora.beerify.rest.api.request.BaseAddSocialAccountRequest;

public class AddGuildSocialAccountRequest extends BaseAddSocialAccountRequest {

    public AddGuildSocialAccountRequest(String id) {
        super("/guild/" + id + "/socialaccounts");
    }
}
