// Stand-in for Play services GCM (com.google.android.gms.gcm), which no registry serves: passes a
// received message broadcast on to the app's service that handles the same action.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent.getAction()).setPackage(context.getPackageName()).putExtras(intent));
    }
}
