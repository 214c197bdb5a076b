/*
 * A GET of one menu list whose path is built from the enum, so GLASSWARE gives "/menu/glassware";
 * type must not be null.
 */
package com.lannora.beerify.rest.brewerydb.request.menu;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class GetMenuRequest extends RemoteApiRequest {

    public GetMenuRequest(EMenuType type) {
        super(Request.Method.GET, "/menu/" + type.getPath());
    }

}
