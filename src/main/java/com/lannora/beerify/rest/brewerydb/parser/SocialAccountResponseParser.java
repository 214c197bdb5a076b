package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.SocialAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialAccountResponseParser extends ResponseParser {

    /**
     * The brief form always returns null.
     */
    @Override
    public Object parseBrief(JSONObject object) {
        return parseEmpty(object);
    }

    @Override
    public Object parseFull(JSONObject object) throws JSONException {
        return parseAccount(object);
    }

    /**
     * Needs a "link" key, otherwise returns null. The name comes from the nested "socialMedia"
     * object and stays unset when that object is absent.
     */
    public SocialAccount parseAccount(JSONObject obj) throws JSONException {
        if (obj != null && obj.has("link")) {
            SocialAccount account = new SocialAccount();
            account.setLink(getString(obj, "link"));

            JSONObject media = getJSONObject(obj, "socialMedia");
            if (media != null) {
                account.setName(getString(media, "name"));
            }
            return account;
        }
        return null;
    }

    public SocialAccount parseEmpty(JSONObject obj) {
        return null;
    }
}
