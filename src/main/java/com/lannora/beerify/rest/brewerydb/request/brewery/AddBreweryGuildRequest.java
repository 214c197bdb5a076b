/*
 * Builds an add request for the guilds path of one brewery, whose id is spliced into the URL; the
 * guild id travels as "guildId".
 */
package com.lannora.beerify.rest.brewerydb.request.brewery;

import com.lannora.beerify.rest.api.request.BaseAddRequest;

public class AddBreweryGuildRequest extends BaseAddRequest {

    private String guildId;

    public AddBreweryGuildRequest(String id) {
        super("/brewery/" + id + "/guilds");
        setUrlEncoded(false);
    }

    public AddBreweryGuildRequest setGuildId(String guildId) {
        this.guildId = guildId;
        putParam("guildId", guildId);
        return this;
    }
}
