package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.rest.brewerydb.model.beer.Srm;

import org.json.JSONException;
import org.json.JSONObject;

public class SrmResponseParser extends ResponseParser {

    /**
     * Brief and full parsing give the same result.
     */
    @Override
    public Object parseBrief(JSONObject obj) throws JSONException {
        return parseSrmDirect(obj);
    }

    @Override
    public Object parseFull(JSONObject obj) throws JSONException {
        return parseSrm(obj);
    }

    /**
     * Any non-null object yields an Srm, even when every key is missing; only a null object gives
     * null. The "hex" key is stored as the value.
     */
    public Srm parseSrm(JSONObject obj) throws JSONException {
        Srm srm = null;
        if (obj != null) {
            srm = new Srm();
            srm.setId(getString(obj, "id"));
            srm.setName(getString(obj, "name"));
            srm.setValue(getString(obj, "hex"));
        }
        return srm;
    }

    public Srm parseSrmDirect(JSONObject obj) throws JSONException {
        return parseSrm(obj);
    }
}
