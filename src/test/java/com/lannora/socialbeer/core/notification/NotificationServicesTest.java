/*
 * Exercises the push-message services: registering the instance-id token, starting registration
 * again on a token refresh, and turning incoming GCM messages into notifications. register runs
 * the registration service and collects every request body finished on the shared REST queue.
 * receive broadcasts a message, runs the listener service it starts and returns the one new
 * notification. The token and the sent flag that the services write are read back from the default
 * shared preferences.
 */
package com.lannora.socialbeer.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.bzstart.BeerServerAPI;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.activity.navigation.BeerProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class NotificationServicesTest extends AppTest {

    /**
     * The application and its default preferences, where the registration service keeps the token
     * and the sent flag, and where tests store the user.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Runs the registration service as startService does and returns the bodies it posted once it is done. */
    private List<JSONObject> register() throws Exception {
        final List<JSONObject> sent = new ArrayList<>();
        // Records each finished request's body as JSON, with its URL added under url; checked
        // exceptions are wrapped because the listener method cannot throw them.
        RequestQueue.RequestFinishedListener<Object> listener = new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                try {
                    sent.add(new JSONObject(new String(request.getBody(), "UTF-8")).put("url", request.getUrl()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // The listener goes on before the service starts so no request is missed, and comes off
        // afterwards because the queue is shared through RestModule beyond this test.
        RestModule.getRequestQueue().addRequestFinishedListener(listener);
        Robolectric.buildService(SocialBeerRegistrationService.class).create().startCommand(0, 1);
        // The sent flag key appears whether or not a user is stored, so it marks the end of
        // registration; with a stored email, a post must also have finished.
        assertTrue(idleUntil(() -> prefs.contains("SENT_TOKEN_TO_SERVER")));
        if (prefs.contains("USER_EMAIL")) {
            assertTrue(idleUntil(() -> !sent.isEmpty()));
        }
        RestModule.getRequestQueue().removeRequestFinishedListener(listener);
        return sent;
    }

    /** Job 8: the registration service keeps the instance-id token and sends it to BeerServer with the stored user. */
    @Test
    public void registrationStoresTheTokenAndSendsItToBeerServer() throws Exception {
        prefs.edit().putString("USER_EMAIL", "gil@mail.example").putString("USER_NAME", "Gil").commit();
        List<JSONObject> sent = register();
        String token = prefs.getString("GCM_TOKEN", null);
        assertTrue(prefs.getBoolean("SENT_TOKEN_TO_SERVER", false));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getString("url").contains("/users/gcm"));
        assertEquals(token, sent.get(0).getString("gcmToken"));
        assertEquals("gil@mail.example", sent.get(0).getString("email"));
        assertEquals("Gil", sent.get(0).getString("name"));
        // BeerServer now knows the user
        String user = new Scanner(new URL(BeerServerAPI.getBaseUrl() + "users/gil@mail.example/").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals("Gil", new JSONObject(user).getJSONObject("dataObject").getString("name"));
    }

    @Test
    public void withoutAUserTheTokenIsKeptButNotSent() throws Exception {
        // register returns an empty list because no email is stored, so the sent flag alone ends
        // its wait.
        assertTrue(register().isEmpty());
        assertNotNull(prefs.getString("GCM_TOKEN", null));
    }

    /** Job 9: a token refresh starts the registration service again. */
    @Test
    public void tokenRefreshRestartsTheRegistration() {
        // the application itself starts it only where Play services are, which this device lacks
        assertNull(shadowOf(app).peekNextStartedService());
        Robolectric.buildService(SocialBeerInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        assertEquals(SocialBeerRegistrationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** A GCM message broadcast to the app, as the GCM receiver hands it to the listener service; the notification it posts, or null. */
    private Notification receive(String from, String... data) throws Exception {
        // data holds key and value pairs, each put as a string extra; an odd count fails on the
        // missing value.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", from);
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        app.sendBroadcast(message);
        idle();
        // The broadcast starts a service; resolving that intent through the package manager names
        // its class, which must be the GCM listener service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SocialBeerGcmListenerService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already posted are noted first, so the one returned is the one this
        // message added; null means it posted none.
        List<Notification> before = shadowOf(notifications).getAllNotifications();
        final Service service = Robolectric.buildService(SocialBeerGcmListenerService.class, started).create().startCommand(0, 1).get();
        // The service is run from the started intent, and the check waits until it stops itself
        // before notifications are compared.
        assertTrue(idleUntil(() -> shadowOf(service).isStoppedBySelf()));
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (!before.contains(notification)) {
                return notification;
            }
        }
        return null;
    }

    /** The activity a tap on the notification opens. */
    private static Intent opens(Notification notification) {
        // The last of the content intent's saved intents is taken as the screen that a tap opens.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    private static String text(Notification notification, String key) {
        // Fails with a NullPointerException if the notification lacks the extra.
        return notification.extras.getCharSequence(key).toString();
    }

    /** Job 10: a featured-beer topic message becomes "Beer of the Week" with the beer's picture, opening that beer's details. */
    @Test
    public void featuredBeerMessageShowsANotificationOpeningTheBeer() throws Exception {
        Notification notification = receive("/topics/global", "type", "weeklyBeer", "id", "nwBock", "name", "Bock",
                "imageUrl", BeerServerAPI.getBaseUrl() + "img/bock.png");
        assertEquals("Beer of the Week", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Bock", text(notification, Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(BeerDetailsActivity.class.getName(), opens(notification).getComponent().getClassName());
        // a later notification opens its own beer, and the earlier one still opens its own
        Notification ofTheDay = receive("/topics/global", "type", "dailyBeer", "id", "hlPale", "name", "Pale");
        // A token is the message id followed by :Y; the earlier notification still holding
        // nwBock:Y shows the later one left its intent's extras alone.
        assertEquals("hlPale:Y", opens(ofTheDay).getStringExtra("EXTRA_OBJECT_TOKEN"));
        assertEquals("nwBock:Y", opens(notification).getStringExtra("EXTRA_OBJECT_TOKEN"));
    }

    @Test
    public void topicTypeChoosesBreweryOrNoNotification() throws Exception {
        Notification notification = receive("/topics/global", "type", "dailyBrewery", "id", "nrthWd", "name", "Northwood");
        assertEquals("Brewery of the Day", text(notification, Notification.EXTRA_TITLE));
        assertEquals("nrthWd:Y", opens(notification).getStringExtra("EXTRA_OBJECT_TOKEN"));
        assertEquals(BreweryDetailsActivity.class.getName(), opens(notification).getComponent().getClassName());
        // A monthlyBeer type and a missing type both post nothing, so receive returns null.
        assertNull(receive("/topics/global", "type", "monthlyBeer", "id", "nwBock"));
        assertNull(receive("/topics/global", "id", "nwBock"));
    }

    /** Job 11: a message sent to this device, not to a topic, is a level-up opening the user's profile. */
    @Test
    public void directMessageShowsTheLevelUpOpeningTheProfile() throws Exception {
        // A sender of 0 instead of a /topics/ path makes this a direct message.
        Notification notification = receive("0", "name", "Taster", "userName", "Ann", "points", "70",
                "color", "#FF5722", "imageUrl", "img/level_2.png");
        assertEquals("Level Up to Taster", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Ann reached 70 points", text(notification, Notification.EXTRA_TEXT));
        // The colour string #FF5722 becomes the ARGB int with full alpha, 0xFFFF5722.
        assertEquals(0xFFFF5722, notification.color);
        assertNotNull(notification.getLargeIcon());
        assertEquals(BeerProfileActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    /** Job 11: a level-up without a colour is still shown, in the default colour. */
    @Test
    public void levelUpWithoutAColourIsShownInTheDefaultColour() throws Exception {
        Notification notification = receive("0", "name", "Taster", "userName", "Ann", "points", "70", "imageUrl", "img/level_2.png");
        assertEquals("Level Up to Taster", text(notification, Notification.EXTRA_TITLE));
        // COLOR_DEFAULT is what color holds when the notification sets none.
        assertEquals(Notification.COLOR_DEFAULT, notification.color);
    }
}
