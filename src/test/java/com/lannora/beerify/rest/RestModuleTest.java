/*
 * Exercises RestModule's request path under Robolectric: cache lookups keyed by the built url, and
 * error delivery when nothing listens on a port. It also covers form-encoded POST bodies, url and
 * param building from system properties, and routing of answers to listeners keyed by url hash.
 * Base urls come from the beerify.brewerydb.url and beerify.beerserver.url properties. Tests set
 * these before building urls or requests, and clearBaseUrls removes them after every test so no
 * value carries over.
 */
package com.lannora.beerify.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;

import com.android.volley.Cache;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lannora.beerify.rest.api.OnErrorListener;
import com.lannora.beerify.rest.api.OnSuccessListener;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.JsonObjectRequestUrlencoded;
import com.lannora.beerify.rest.brewerydb.BreweryDdAPI;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.search.SearchRequest;
import com.lannora.beerify.rest.bzstart.BeerServerAPI;
import com.lannora.beerify.rest.bzstart.request.GetUserRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/**
 * The plain Application class runs these tests without the app's own application class, while
 * Robolectric supplies Looper, SparseArray and Volley's Android dependencies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestModuleTest {

    /** Records what reaches a listener. */
    static class Outcome implements RemoteApiListener {
        /**
         * Each field holds only the latest call. A null field means that outcome never arrived,
         * which tests use both as a wait condition and in assertions.
         */
        JSONObject response;
        VolleyError error;

        @Override
        public void onSuccess(JSONObject response) {
            this.response = response;
        }

        @Override
        public void onError(VolleyError error) {
            this.error = error;
        }
    }

    @After
    public void clearBaseUrls() {
        // Clearing runs after every test, including failed ones, so a url set by one test cannot
        // change another test's urls.
        System.clearProperty("beerify.brewerydb.url");
        System.clearProperty("beerify.beerserver.url");
    }

    /** Job 73: a GET is looked up in the cache under its built url and answered at once on a hit. */
    @Test
    public void job73_cachedGetIsAnsweredFromTheCacheUnderItsUrl() throws Exception {
        // The assertion runs right after execute with no looper idling, so the answer must come
        // from the cache rather than the network.
        System.setProperty("beerify.brewerydb.url", "http://localhost:1/v2");
        RestModule module = RestModule.initInstance(RuntimeEnvironment.getApplication());
        Cache.Entry entry = new Cache.Entry();
        entry.data = "{\"data\":{\"id\":\"b1\"}}".getBytes("UTF-8");
        // With both ttls at Long.MAX_VALUE, the entry counts as neither expired nor in need of
        // refresh.
        entry.ttl = entry.softTtl = Long.MAX_VALUE;
        // The key is "0:" (the value of Request.Method.GET) followed by the full url.
        // GetBeerRequest("b1") must build exactly this url, key param included, for the lookup to
        // hit.
        RestModule.getRequestQueue().getCache().put("0:http://localhost:1/v2/beer/b1?key=YOUR_API_KEY", entry);

        Outcome outcome = new Outcome();
        module.execute(new GetBeerRequest("b1"), outcome);
        assertEquals("b1", outcome.response.getJSONObject("data").getString("id"));
    }

    @Test
    public void failedCallsToOneUrlEachReachTheirOwnListener() throws Exception {
        // Binding port 0 lets the operating system pick a free port. Closing it at once leaves a
        // port that most likely refuses connections.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("beerify.brewerydb.url", "http://127.0.0.1:" + port + "/v2");
        Outcome outcome = new Outcome();
        Outcome second = new Outcome();
        RestModule module = RestModule.initInstance(RuntimeEnvironment.getApplication());
        // Both requests build the same url, and listeners are looked up by url hash, as the last
        // test shows. Each listener must still get its own error.
        module.execute(new GetBeerRequest("none"), outcome);
        module.execute(new GetBeerRequest("none"), second);
        // The loop runs up to 500 rounds of 10 ms, about 5 s. The errors are posted to the main
        // looper, which only runs when idled here.
        for (int i = 0; i < 500 && (outcome.error == null || second.error == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(outcome.error instanceof NoConnectionError);
        assertTrue(second.error instanceof NoConnectionError);
    }

    @Test
    public void formPostLeavesOutJsonNullFields() throws Exception {
        // The listeners are null because the request is never sent; only its body is read.
        JsonObjectRequestUrlencoded request = new JsonObjectRequestUrlencoded(Request.Method.POST, "http://localhost:1/",
                new JSONObject("{name:'Ale',website:null}"), null, null);
        // website is JSON null and is left out. Each kept pair ends with "&", so one field gives
        // "name=Ale&".
        assertEquals("name=Ale&", new String(request.getBody(), "UTF-8"));
    }

    @Test
    public void urlsAreBuiltFromTheBaseUrlSettingWithParamsOnlyWhenCached() {
        BreweryDdAPI breweryDb = new BreweryDdAPI();
        SearchRequest search = new SearchRequest();
        search.setQuery("ale");
        System.setProperty("beerify.brewerydb.url", "http://localhost:1/v2");
        // With the cache flag true, the query params go into the url ahead of the key. With false,
        // only the key is appended.
        assertEquals("http://localhost:1/v2/search?q=ale&key=YOUR_API_KEY", breweryDb.buildUrl(search, true));
        assertEquals("http://localhost:1/v2/search?key=YOUR_API_KEY", breweryDb.buildUrl(search, false));

        System.setProperty("beerify.beerserver.url", "http://localhost:2/");
        // The base url ends in a slash and the path starts with one, giving the double slash. The
        // e-mail is placed in the path unencoded.
        assertEquals("http://localhost:2//users/a@b.c/?key=YOUR_API_KEY", new BeerServerAPI().buildUrl(new GetUserRequest("a@b.c"), false));
    }

    @Test
    public void paramsEndWithAnAmpersandAndNullRemovesThem() {
        GetBeerRequest request = new GetBeerRequest();
        // With no params set the result is empty. Each set param adds name=value&, so page 2 gives
        // "p=2&".
        assertEquals("", new BreweryDdAPI().buildParams(request));
        request.setPage(2L);
        assertEquals("p=2&", new BreweryDdAPI().buildParams(request));
        // Setting the page back to null removes it, and the request's own buildParamString is then
        // empty as well.
        request.setPage(null);
        assertEquals("", request.buildParamString());
    }

    @Test
    public void responseGoesOnceToTheListenerRegisteredUnderItsUrl() throws Exception {
        SparseArray<RemoteApiListener> listeners = new SparseArray<>();
        Outcome first = new Outcome();
        Outcome other = new Outcome();
        // Listeners are stored under the hashCode of their url, the key OnSuccessListener and
        // OnErrorListener use to find them.
        listeners.append("http://a".hashCode(), first);
        listeners.append("http://b".hashCode(), other);
        JSONObject response = new JSONObject("{}");

        new OnSuccessListener("http://a", listeners).onResponse(response);
        // A second answer for the same url does not reach the first listener; its error stays
        // null. So each listener is called at most once.
        new OnErrorListener("http://a", listeners).onErrorResponse(new VolleyError());
        assertSame(response, first.response);
        assertNull(first.error);
        assertNull(other.response);
        assertSame(other, listeners.get("http://b".hashCode()));
    }
}
