/*
 * Fetches the GCM registration token, stores it, sends it to the server when a user email is
 * saved, and subscribes to the app's topics. SocialBeerInstanceIDListenerService starts this
 * service on token refresh. onHandleIntent runs on the IntentService worker thread, so the
 * blocking token and subscription calls stay off the UI thread. The preferences "GCM_TOKEN" and
 * "SENT_TOKEN_TO_SERVER" record the outcome, and a local "REGISTRATION_COMPLETE" broadcast follows
 * whether or not the steps succeeded.
 */
package com.lannora.socialbeer.core.notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.VolleyError;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.bzstart.request.SendRegistrationToken;
import com.lannora.socialbeer.R;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.json.JSONObject;

import java.io.IOException;

public class SocialBeerRegistrationService extends IntentService {

    /**
     * Each entry is subscribed as "/topics/<entry>", the sender form that
     * SocialBeerGcmListenerService treats as a topic message.
     */
    private static final String[] topics = new String[]{"global"};
    static final String logTag = SocialBeerRegistrationService.class.getName();

    public SocialBeerRegistrationService() {
        // The name given to super names the IntentService worker thread.
        super(logTag);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks while it contacts the service and throws IOException on failure. The
            // catch below turns that failure into SENT_TOKEN_TO_SERVER = false.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE,
                    null);

            sharedPreferences.edit().putString("GCM_TOKEN", token).apply();

            Log.i(logTag, "GCM Registration Token received");

            String userEmail = sharedPreferences.getString("USER_EMAIL", null);
            String userName = sharedPreferences.getString("USER_NAME", null);

            // The server call is skipped until a user email is stored. The token is still saved
            // locally and the topics are still subscribed.
            if (userEmail != null) {
                SendRegistrationToken registrationToken = new SendRegistrationToken()
                        .setGcmToken(token)
                        .setName(userName)
                        .setEmail(userEmail);

                // The server's answer reaches only these callbacks, which log it.
                // SENT_TOKEN_TO_SERVER below is set without regard to them.
                RestModule.getInstance().execute(registrationToken, new RemoteApiListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.d(logTag, "Token Successfully saved in BeerServer");
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Log.e(logTag, "Error saving GCM token", volleyError);
                    }
                });

            }

            // Subscribe to topic channels
            subscribeToTopics(token);

            // Reached only after getToken and every topic subscription have succeeded.
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", true).apply();
        } catch (Exception e) {
            Log.d(logTag, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("REGISTRATION_COMPLETE");
        // Sent on both success and failure, so a receiver waiting on registration always hears
        // back. LocalBroadcastManager delivers it only to receivers registered with it inside this
        // app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Subscribe to the GCM topics listed in topics.
     *
     * @param token GCM token
     * @throws IOException if a subscription fails
     */
    private void subscribeToTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : topics) {
            // The first subscribe that fails throws, which skips the remaining topics.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
