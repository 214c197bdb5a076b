package com.lannora.beerify.rest.brewerydb.request.menu;

import com.lannora.beerify.rest.api.request.RemoteApiRequest;

public class GetMenuRequest extends RemoteApiRequest {

    /**
     * type must not be null, since getPath() is called while building the path.
     */
    public GetMenuRequest(EMenuType type) {
        super(0, "/menu/" + type.getPath());
    }

}
