/*
 * Volley request that sends a JSON object's top-level fields as form params and parses the reply
 * body as a JSONObject. The constructor flattens the JSON into a string map once, and Volley's
 * getParams supplies that map when it builds the body. parseNetworkResponse turns the reply bytes
 * into JSON and reports a charset or JSON failure to the error listener as a ParseError, while a
 * good parse reaches the response listener through deliverResponse.
 */
package com.lannora.beerify.rest.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequestUrlencoded  extends Request<JSONObject>{
    private Map<String, String> params;
    private Response.Listener<JSONObject> listener;
    private JSONObject body;

    @Override
    protected void deliverResponse(JSONObject response) {
        notifyListener(response);
    }

    public JsonObjectRequestUrlencoded(int method, String url, JSONObject json, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = responseListener;
        this.body = json;
        // With null JSON, or if flattening throws, params stays null and Volley sends no body.
        if (json != null) {
            try {
                params = jsonToMap(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // The charset comes from the Content-Type header, and HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the reply headers and is what Volley stores when
            // caching is on.
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    protected void notifyListener(JSONObject response) {
        listener.onResponse(response);
    }

    /**
     * Nested values become strings through toString, so {"a":1,"b":{"c":"d"}} gives a="1" and
     * b="{c=d}", and an array [1,2] gives "[1, 2]".
     */
    public static Map<String, String> jsonToMap(JSONObject json) throws JSONException {
        Map<String, String> retMap = new HashMap<>();
        Iterator<String> keysItr = json.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);
            Object cleanValue = convertJsonValue(value);
            // A JSON null has no form value, so its key is left out
            if (cleanValue != null) {
                retMap.put(key, cleanValue.toString());
            }
        }
        return retMap;
    }

    private static Object convertJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            value = jsonToMap((JSONObject) value);
        } else if(value instanceof JSONArray) {
            value = jsonArrayToList((JSONArray) value);
        } else if(value == JSONObject.NULL) {
            value = null;
        }
        return value;
    }

    /**
     * JSON nulls inside an array are kept as null elements, so [1,null] becomes "[1, null]" once
     * converted to a string.
     */
    public static List jsonArrayToList(JSONArray jsonArray) throws JSONException {
        List retList = new ArrayList();
        for(int i = 0; i < jsonArray.length(); i++) {
            retList.add(convertJsonValue(jsonArray.get(i)));
        }
        return retList;
    }
}
