/*
 * Describes one call: its HTTP method, url and a string param map that subclasses fill through
 * putParam. The manager reads these to build the Volley request. buildParamString joins the params
 * into a query string, and toJson copies them into a JSON body, while shouldCache and urlEncoded,
 * both true by default, control caching and how POST params are sent.
 */
package com.lannora.beerify.rest.api.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteApiRequest {

    private String url;
    private int method;
    private boolean shouldCache;
    private final HashMap<String, String> params;
    private boolean urlEncoded;

    public RemoteApiRequest(int method, String url) {
        this.url = url;
        this.method = method;
        shouldCache = true;
        params = new HashMap<String, String>();
        urlEncoded = true;
    }

    /**
     * Params {name=Ale, p=2} give "name=Ale&p=2", in HashMap iteration order rather than insertion
     * order, and with no escaping of keys or values here.
     */
    public String buildParamString() {
        String params = "";
        if (!this.params.isEmpty()) {
            Iterator<Map.Entry<String, String>> paramIt = this.params.entrySet().iterator();
            while (paramIt.hasNext()) {
                Map.Entry<String, String> param = paramIt.next();
                String paramString = param.getKey() + "=" + param.getValue();
                if (params.isEmpty()) {
                    params += paramString;
                } else {
                    params += "&" + paramString;
                }
            }
        }
        return params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null value removes the key, so the map never holds nulls and neither the query string nor
     * toJson ever contains one.
     */
    protected void putParam(String key, String value){
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public int getMethod() {
        return method;
    }

    public boolean getShouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean getUrlEncoded() {
        return urlEncoded;
    }

    public void setUrlEncoded(boolean urlEncoded) {
        this.urlEncoded = urlEncoded;
    }

    protected boolean isNull(Object o) {
        return o == null;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        Iterator<Map.Entry<String, String>> paramIt = this.params.entrySet().iterator();
        while (paramIt.hasNext()) {
            Map.Entry<String, String> param = paramIt.next();
            json.put(param.getKey(), param.getValue());
        }
        return json;
    }

}
