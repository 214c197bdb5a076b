/*
 * Turns a RemoteApiRequest into a Volley request and queues it through RestModule, taking the url
 * from the subclass's buildUrl. send switches on the HTTP method. GET goes to sendCached, which
 * answers from Volley's cache when an entry exists and otherwise queues a network call. POST and
 * PUT send the params as a JSON body, as form fields or in the url, and other methods queue
 * nothing. Each queued call stores its listener in the listeners map under a per-call key, and
 * OnSuccessListener or OnErrorListener look it up and remove it when Volley answers.
 */
package com.lannora.beerify.rest.api;

import android.net.Uri;
import android.util.SparseArray;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.request.JsonObjectRequestUrlencoded;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteApiManager<R extends RemoteApiRequest> {

    private static final String tag = RemoteApiManager.class.getName();

    // Pending listeners, keyed by the hash of the request url and the call's number, so calls to
    // the same url each keep their own listener
    private SparseArray<RemoteApiListener> listeners = new SparseArray<>();
    /**
     * Grows by one on each register, making every key distinct even for the same url.
     */
    private int calls;

    /**
     * Spaces and the url's reserved characters are escaped: "ale & house" becomes
     * "ale%20%26%20house".
     */
    public String encode(String string) {
        return Uri.encode(string);
    }

    /**
     * Callers pass true for GET and for POST requests whose params travel in the url, and false
     * where params go in the body.
     */
    public abstract String buildUrl(R request, boolean encode);

    /**
     * Stores the listener under a key of this call alone, so calls to the same url each keep their
     * own, and returns that key for the callbacks.
     */
    private String register(String url, RemoteApiListener listener) {
        // For url "u" with calls at 3, the key is "u#3" and calls becomes 4.
        String key = url + "#" + calls++;
        listeners.append(key.hashCode(), listener);
        return key;
    }

    /**
     * A trailing "&" is added only when there are params, so more pairs can be appended directly:
     * "name=Ale" becomes "name=Ale&", while "" stays "".
     */
    public String buildParams(R request) {
        String params = request.buildParamString();
        if (!params.isEmpty()) {
            params += "&";
        }
        return params;
    }

    public void send(R request, RemoteApiListener listener) {
        try {
            switch (request.getMethod()) {
                case Request.Method.GET:
                    sendCached(request, listener);
                    break;
                case Request.Method.POST:
                    sendPost(request, listener);
                    break;
                case Request.Method.PUT:
                    sendPut(request, listener);
                    break;
                case Request.Method.DELETE:
                    handleUnsupported(request, listener);
                    break;
                // Any other method queues nothing and calls no listener.
                default:
                    break;
            }
        } catch (JSONException e) {
            // A JSONException from toJson in the POST or PUT paths reaches the listener
            // synchronously, before send returns.
            listener.onError(new VolleyError(e));
        }
    }

    private void handleUnsupported(R request, RemoteApiListener listener) {

    }

    private void sendPut(R request, RemoteApiListener listener) throws JSONException {
        final String url = buildUrl(request, false);
        // Register before queueing, under the same key the callbacks are built with, so they can
        // find this listener.
        final String key = register(url, listener);

        JSONObject postData = request.toJson();
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(
                Request.Method.PUT
                ,url
                ,postData
                ,new OnSuccessListener(key,listeners)
                ,new OnErrorListener(key,listeners));

        jsonObjectReq.setShouldCache(false);
        // 600000 ms gives a ten-minute timeout, with 0 retries and a backoff multiplier of 1.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1f));

        RestModule.getInstance().addToQueue(jsonObjectReq);
    }

    private void sendPost(R request, RemoteApiListener listener) throws JSONException {
        boolean isBeerServerRequest = request instanceof BeerServerRequest;
        // Beer server requests always post a JSON body, whatever their urlEncoded flag says.
        if(isBeerServerRequest){
            final String url = buildUrl(request, false);
            final String key = register(url, listener);

            JSONObject postData = request.toJson();
            JsonObjectRequest jsonObjectReq = new JsonObjectRequest(
                    Request.Method.POST
                    ,url
                    ,postData
                    ,new OnSuccessListener(key,listeners)
                    ,new OnErrorListener(key,listeners));
            jsonObjectReq.setShouldCache(false);
            jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1f));

            RestModule.getInstance().addToQueue(jsonObjectReq);
        }else{
            // When urlEncoded is true (the RemoteApiRequest default), params go as form fields
            // built from toJson; when false, buildUrl puts them in the url and no body is sent.
            if(request.getUrlEncoded()){
                final String url = buildUrl(request, false);
                final String key = register(url, listener);

                JSONObject postData = request.toJson();
                JsonObjectRequestUrlencoded jsonObjectReq = new JsonObjectRequestUrlencoded(
                        Request.Method.POST
                        ,url
                        ,postData
                        ,new OnSuccessListener(key,listeners)
                        ,new OnErrorListener(key,listeners));

                jsonObjectReq.setShouldCache(false);
                jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1f));

                RestModule.getInstance().addToQueue(jsonObjectReq);

            }else{
                final String url = buildUrl(request, true);
                final String key = register(url, listener);

                // A null JSON leaves the request's params null, so Volley sends no body.
                JsonObjectRequestUrlencoded jsonObjectReq = new JsonObjectRequestUrlencoded(
                        Request.Method.POST,
                        url,
                        null
                        ,new OnSuccessListener(key,listeners)
                        ,new OnErrorListener(key,listeners));
                jsonObjectReq.setShouldCache(false);
                jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1f));

                RestModule.getInstance().addToQueue(jsonObjectReq);
            }
        }
    }

    private void sendCached(R request, RemoteApiListener listener) {
        final String url = buildUrl(request, true);
        final String key = register(url, listener);

        // The entry is used whether or not it has expired, since nothing here checks its ttl.
        Cache.Entry cache = RestModule.getInstance().getRequestQueue().getCache().get("0:" + url); // Get request from cache with key ("0:" + url)
        if (cache != null) {    // If data exists = cached earlier with Caching mechanism
            // The entry was stored only under this call's key; drop it, since no Volley callback
            // will run for this call.
            listeners.remove(key.hashCode());
            try {
                String data = new String(cache.data, "UTF-8"); // Decode data as UTF-8
                try {
                    // This runs on the caller's thread before send returns, while network answers
                    // arrive through Volley's delivery instead; a body that is not valid JSON goes
                    // to onError.
                    listener.onSuccess(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(new VolleyError(e));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                listener.onError(new VolleyError(e));
            }
        } else {
            // This constructor form issues a GET with no body.
            JsonObjectRequest jsonObjectReq = new JsonObjectRequest(
                            url,
                            new OnSuccessListener(key, listeners),
                            new OnErrorListener(key, listeners));

            // The request's shouldCache (true by default) decides whether Volley stores the reply
            // that the next sendCached for this url reads.
            jsonObjectReq.setShouldCache(request.getShouldCache());
            jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1f));

            RestModule.getInstance().addToQueue(jsonObjectReq);
        }
    }

}
