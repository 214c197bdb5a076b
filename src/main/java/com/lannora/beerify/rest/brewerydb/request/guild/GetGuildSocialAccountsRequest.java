/*
 * An unpaged GET of one guild's social accounts, defining no parameters beyond the id placed in
 * the path.
 */
package com.lannora.beerify.rest.brewerydb.request.guild;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class GetGuildSocialAccountsRequest extends RemoteApiRequest {

    public GetGuildSocialAccountsRequest(String id) {
        super(Request.Method.GET, "/guild/" + id + "/socialaccounts");
    }
}
