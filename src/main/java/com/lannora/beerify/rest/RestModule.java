/*
 * Holds one shared instance, created by initInstance, which builds the Volley request queue and
 * one client for each of two remote APIs. The execute overloads hand a request to the matching
 * client's send, and addToQueue tags and queues the Volley requests that RemoteApiManager builds.
 * initInstance must run first, or getInstance and getRequestQueue return null.
 */
package com.lannora.beerify.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.BreweryDdAPI;
import com.lannora.beerify.rest.bzstart.BeerServerAPI;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;

public class RestModule {

    /**
     * Every request queued through addToQueue carries this tag, so they all share one tag group in
     * the Volley queue.
     */
    private static final String tag = RestModule.class.getName();
    private static RestModule instance;
    private static RequestQueue mRequestQueue;
    private static BreweryDdAPI breweryApi;
    private static BeerServerAPI beerServerApi;

    private Context context;

    private RestModule(Context context) {
        this.context = context;
        breweryApi = new BreweryDdAPI();
        beerServerApi = new BeerServerAPI();
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RestModule initInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new RestModule(context);
        }
        return instance;
    }

    public static RestModule getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public String encodeQuery(String query) {
        return breweryApi.encode(query);
    }

    public <T> void addToQueue(Request<T> req) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /**
     * Java picks between the two overloads at compile time from the argument's declared type.
     */
    public void execute(RemoteApiRequest request, RemoteApiListener listener) {
        breweryApi.send(request, listener);
    }

    public void execute(BeerServerRequest request, RemoteApiListener listener) {
        beerServerApi.send(request, listener);
    }

}
