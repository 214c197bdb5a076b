package com.lannora.socialbeer.core.notification;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class SocialBeerInstanceIDListenerService extends InstanceIDListenerService {
    private static final String logTag = SocialBeerInstanceIDListenerService.class.getName();

    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, SocialBeerRegistrationService.class);
        // Work is handed to the registration IntentService, which fetches the new token and
        // re-sends it.
        startService(intent);
    }
}
