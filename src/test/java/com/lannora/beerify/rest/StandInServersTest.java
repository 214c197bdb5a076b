/*
 * Gives the tests a blocking send. It registers a listener that stores whichever answer comes,
 * runs the request through the RestModule singleton, and idles the main looper until the answer
 * arrives or ten seconds pass. The servers start once per class, and RestModule is re-initialised
 * with the test's application before every test, so getInstance is ready before any send.
 */
package com.lannora.beerify.rest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import servers.StandInServers;

/**
 * Base of the tests that send requests through RestModule, as the app does, to the stand-in servers
 * of stubs/servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class StandInServersTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @Before
    public void initRestModule() {
        RestModule.initInstance(RuntimeEnvironment.getApplication());
    }

    /** The JSONObject or VolleyError the listener gets, idling the main looper until it comes. */
    static Object send(RemoteApiRequest request) throws InterruptedException {
        // A one-element array lets the anonymous listener hand back the answer; the loop below
        // waits for it to become non-null.
        final Object[] answer = new Object[1];
        RemoteApiListener listener = new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
                answer[0] = error;
            }
        };
        // The cast makes the compiler pick the execute overload for BeerServerRequest. Overloads
        // are chosen from the static type, so without it every request would take the general one.
        if (request instanceof BeerServerRequest) {
            RestModule.getInstance().execute((BeerServerRequest) request, listener);
        } else {
            RestModule.getInstance().execute(request, listener);
        }
        // If no answer comes within 10 s, null is returned, and json then fails with the message
        // "null".
        for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return answer[0];
    }

    static JSONObject json(RemoteApiRequest request) throws InterruptedException {
        Object answer = send(request);
        // The message is the answer itself, so a VolleyError appears in the failure text.
        assertTrue(String.valueOf(answer), answer instanceof JSONObject);
        return (JSONObject) answer;
    }
}
