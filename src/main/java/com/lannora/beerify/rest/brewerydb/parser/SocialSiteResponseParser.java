/*
 * Maps a social-site JSON object into a SocialAccount, taking the link from "website" and adding
 * its "name" and "id". The brief form always returns null.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.SocialAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialSiteResponseParser extends ResponseParser {

    @Override
    public Object parseBrief(JSONObject object) {
        return parseNone(object);
    }

    @Override
    public Object parseFull(JSONObject object) throws JSONException {
        return parseWebsite(object);
    }

    public SocialAccount parseWebsite(JSONObject jsonObject) throws JSONException {
        // The "website" key is required. Without it, or with a null object, no account is built
        // and null is returned.
        if (jsonObject != null && jsonObject.has("website")) {
            SocialAccount site = new SocialAccount();
            site.setLink(getString(jsonObject, "website"));
            site.setName(getString(jsonObject, "name"));
            site.setId(getString(jsonObject, "id"));
            return site;
        }
        return null;
    }

    public SocialAccount parseNone(JSONObject object) {
        return null;
    }
}
