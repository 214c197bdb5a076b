/*
 * Base for POST add requests. setName and setLabel store the value and mirror it into the params,
 * where null removes the param, and both return this for chaining.
 */
package com.lannora.beerify.rest.api.request;

import com.android.volley.Request;

public abstract class BaseAddRequest extends RemoteApiRequest {

    private String name;
    protected String label;

    public BaseAddRequest(String url) {
        super(Request.Method.POST, url);
    }

    public BaseAddRequest setName(String name) {
        this.name = name;
        putParam("name", name);
        return this;
    }

    public BaseAddRequest setLabel(String label) {
        this.label = label;
        putParam("label", label);
        return this;
    }
}
