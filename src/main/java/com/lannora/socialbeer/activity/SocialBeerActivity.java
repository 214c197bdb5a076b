/*
 * Base activity that ties app-wide services to the activity lifecycle. On resume it refreshes the
 * options menu, shows the action bar, starts Facebook app event logging and registers the billing
 * purchase receiver. On pause it deactivates the logging and unregisters the receiver, and on
 * destroy it stops network observing. Activity results go to the billing module first.
 */
package com.lannora.socialbeer.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.vending.BillingModule;
import com.facebook.appevents.AppEventsLogger;

public abstract class SocialBeerActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WikiBeerApplication.getInstance().stopNetworkObserving();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again on each resume.
        invalidateOptionsMenu();
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            if (!actionBar.isShowing())
                actionBar.show();
        }
        AppEventsLogger.activateApp(this);
        BillingModule.getInstance().registerPurchaseReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        // Pairs with the registration in onResume, so the receiver is registered only between
        // resume and pause.
        BillingModule.getInstance().unregisterPurchaseReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing module sees every result first; the default handling runs only when it
        // returns false.
        if (!BillingModule.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
