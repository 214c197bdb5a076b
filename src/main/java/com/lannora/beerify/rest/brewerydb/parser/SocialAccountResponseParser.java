/*
 * Turns a social-account JSON object into a SocialAccount holding its "link" and the "name" of its
 * nested "socialMedia" object. The brief form always yields null.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.SocialAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialAccountResponseParser extends ResponseParser {

    @Override
    public Object parseBrief(JSONObject object) {
        return parseEmpty(object);
    }

    @Override
    public Object parseFull(JSONObject object) throws JSONException {
        return parseAccount(object);
    }

    public SocialAccount parseAccount(JSONObject jsonObject) throws JSONException {
        // An object without "link" yields null rather than an empty account. A missing
        // "socialMedia" object only leaves the name unset.
        if (jsonObject != null && jsonObject.has("link")) {
            SocialAccount account = new SocialAccount();
            account.setLink(getString(jsonObject, "link"));

            JSONObject media = getJSONObject(jsonObject, "socialMedia");
            if (media != null) {
                account.setName(getString(media, "name"));
            }
            return account;
        }
        return null;
    }

    public SocialAccount parseEmpty(JSONObject jsonObject) {
        return null;
    }
}
