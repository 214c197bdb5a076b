package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.Srm;

import org.json.JSONException;
import org.json.JSONObject;

public class SrmResponseParser extends ResponseParser {

    /**
     * Brief and full parsing give the same result.
     */
    @Override
    public Object parseBrief(JSONObject json) throws JSONException {
        return parseSrmDirect(json);
    }

    @Override
    public Object parseFull(JSONObject json) throws JSONException {
        return parseSrm(json);
    }

    /**
     * Any non-null object yields an Srm, even when every key is missing; only a null object gives
     * null. The "hex" key goes to hex.
     */
    public Srm parseSrm(JSONObject jsonObject) throws JSONException {
        Srm srm = null;
        if (jsonObject != null) {
            srm = new Srm();
            srm.setId(getString(jsonObject, "id"));
            srm.setName(getString(jsonObject, "name"));
            srm.setHex(getString(jsonObject, "hex"));
        }
        return srm;
    }

    public Srm parseSrmDirect(JSONObject jsonObject) throws JSONException {
        return parseSrm(jsonObject);
    }
}
