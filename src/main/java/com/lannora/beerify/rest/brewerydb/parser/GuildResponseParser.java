/*
 * Builds Guild objects from guild JSON. Full parsing reads id, name, description, website,
 * founding year, images, social accounts and breweries. Brief parsing leaves out the website and
 * both arrays. Breweries are parsed in full by the shared brewery parser, so each one carries its
 * own beers, images and locations.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildResponseParser extends ResponseParser<Guild> {

    private static final ImagesResponseParser imagesParser = new ImagesResponseParser();
    private static final SocialAccountResponseParser socialAccountParser = new SocialAccountResponseParser();
    private static final BreweryResponseParser breweryParser = new BreweryResponseParser();

    @Override
    public Guild parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Guild parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    public Guild buildFull(JSONObject jsonObject) throws JSONException {
        Guild guild = null;
        if (jsonObject != null) {
            guild = new Guild();
            guild.setType(EExplorerType.GUILD);
            guild.setId(getString(jsonObject, "id"));
            guild.setName(getString(jsonObject, "name"));
            guild.setDescription(getString(jsonObject, "description"));
            guild.setWebsite(getString(jsonObject, "website"));
            // The JSON key "established" fills establishedYear.
            guild.setEstablishedYear(getString(jsonObject, "established"));

            guild.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "images")));
            guild.setSocialAccounts(socialAccountParser.parseArray(getJSONArray(jsonObject, "socialAccounts")));
            // parseArray returns an empty list for a missing or null array, so after a full parse
            // neither breweries nor social accounts is ever null.
            guild.setBreweries(breweryParser.parseArray(getJSONArray(jsonObject, "breweries")));
        }
        return guild;
    }

    public Guild buildBrief(JSONObject jsonObject) throws JSONException {
        Guild guild = null;
        if (jsonObject != null) {
            guild = new Guild();
            guild.setType(EExplorerType.GUILD);
            guild.setId(getString(jsonObject, "id"));
            guild.setName(getString(jsonObject, "name"));
            guild.setDescription(getString(jsonObject, "description"));
            guild.setEstablishedYear(getString(jsonObject, "established"));
            // Images use the full builder because the images parser's brief form returns null.
            guild.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "images")));
        }
        return guild;
    }

}
