/*
 * Application object that starts the app's shared services once per process and exposes them
 * through a static instance. onCreate stores the instance, sets up crash reporting, sends an
 * asynchronous request for ad configuration, and initialises the Facebook SDK and the REST,
 * persistence and billing modules. It then starts a registration service only when Play services
 * are usable. The image loader and its bitmap cache are built lazily on first use and reuse
 * RestModule's request queue, so they need onCreate to have run. Screens use it for network
 * checks, navigation to a settable activity, fragment replacement and a premium purchase dialog
 * backed by BillingModule.
 */
package com.lannora.socialbeer.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.rest.RestModule;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.navigation.ExplorerActivity;
import com.lannora.socialbeer.core.notification.SocialBeerRegistrationService;
import com.lannora.vending.BillingModule;
import com.lannora.vending.NetworkReceiver;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class WikiBeerApplication extends MultiDexApplication{
    public static final String TAG = WikiBeerApplication.class
            .getSimpleName();
    private Class activityClass = ExplorerActivity.class;
    private AppEventsLogger eventsLogger = null;
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static WikiBeerApplication instance;
    private MemoryLruBitmapCache bitmapCache;
    private ImageLoader imageLoader;
    private boolean adsEnabled = true;
    /**
     * Holds the last ad configuration reply; null until requestAds gets a response.
     */
    JSONObject adConfig;
    /**
     * Stays 0 until a reply is parsed, and keeps its old value if parsing fails.
     */
    private int adInterval;

    public static WikiBeerApplication getInstance () {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of start-up, so getInstance works for anything run later in
        // onCreate.
        instance = this;
        Fabric.with(this, new Crashlytics());
        // requestAds builds its own Volley queue, so it can run before RestModule is initialised;
        // its reply arrives after onCreate returns.
        requestAds();
        FacebookSdk.sdkInitialize(getApplicationContext());
        eventsLogger = AppEventsLogger.newLogger(this);

        RestModule.initInstance(this);
        PersistenceModule.initialize(this, "SocialBeer", 1);
        BillingModule.initialize(this);

        // Without Play services the registration service is not started; the check only logs the
        // reason.
        if (isPlayServicesAvailable()) {
            startService(new Intent(this, SocialBeerRegistrationService.class));
        }
    }

    public void addNetworkObserver (NetworkReceiver.INetworkObserver observer) {
        // BillingModule owns the observing; stopNetworkObserving() stops it.
        BillingModule.getInstance().startNetworkObserving(observer);
    }

    public void stopNetworkObserving () {
        BillingModule.getInstance().stopNetworkObserving();
    }

    /**
     * Returns false when there is no active network (null info) as well as when the active one is
     * not connected.
     */
    public boolean isNetworkConnected () {
        boolean isConnected = false;

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            isConnected = true;
        }

        return isConnected;
    }

    /**
     * Sets the activity that openActivityClass will start; it stays in effect until changed again.
     */
    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * Until a drawer screen calls setActivityClass, this opens ExplorerActivity. CLEAR_TOP reuses
     * a running instance of the activity and finishes the activities above it, instead of
     * stacking a new copy.
     */
    public void openActivityClass(Context context) {
        Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Replaces whatever sits in the firstFragment container; the transaction is not added to the
     * back stack, so Back does not restore the old fragment. commit() runs asynchronously and
     * throws IllegalStateException if called after the activity state is saved.
     */
    public void replaceFragment(FragmentManager fragmentManager,Fragment fragment){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.firstFragment, fragment);
        fragmentTransaction.commit();
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Called only for its side effect of making sure bitmapCache is set before it is
            // handed to the loader.
            getBitmapCache();
            // Shares RestModule's request queue, so RestModule.initInstance must have run first,
            // as onCreate ensures.
            imageLoader = new ImageLoader(RestModule.getInstance().getRequestQueue(), bitmapCache);
        }
        return imageLoader;
    }

    public MemoryLruBitmapCache getBitmapCache() {
        if (bitmapCache == null) {
            bitmapCache = new MemoryLruBitmapCache();
        }
        return bitmapCache;
    }

    /**
     * Reads adConfig.repeating.interval as text and parses it; for {"repeating": {"interval":
     * "30"}} adInterval becomes 30. A missing key throws JSONException and non-numeric text throws
     * NumberFormatException.
     */
    final void parseAdInterval() throws JSONException {
        JSONObject repeatObj = adConfig.getJSONObject("repeating");
        adInterval = Integer.valueOf(repeatObj.getString("interval"));
    }

    public int getAdInterval () {
        return adInterval;
    }

    public boolean isAdsEnabled () {
        return adsEnabled;
    }

    // Loads the ad configuration and reads the repeat interval from it
    public void requestAds () {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url ="http://ads.mopub.com/m/pos?id=YOUR_AD_UNIT_ID&v=1&nsv=4.6.0&av=2.0&udid=mp_tmpl_advertising_id&dnt=mp_tmpl_do_not_track";

        // GET request whose reply replaces adConfig and then sets adInterval; the empty error
        // listener means a failed request leaves both unchanged.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                adConfig = response;
                try {
                    parseAdInterval();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Volley runs the request off the main thread and delivers the reply to the listeners on
        // the main thread.
        queue.add(jsObjRequest);
    }

    public AppEventsLogger getEventsLogger () {
        return eventsLogger;
    }

    /**
     * Only logs why Play services are unusable; it shows no dialog to the user.
     */
    private boolean isPlayServicesAvailable() {
        int resultCode;
        boolean isAvailable;

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            isAvailable = true;
        } else {
            isAvailable = false;
            if (googleAPI.isUserResolvableError(resultCode)) {
                Log.i(TAG, "Play services is not up to date.");
            } else {
                Log.i(TAG, "This device is not supported.");
            }
        }

        return isAvailable;
    }

    /**
     * Premium users skip the dialog and get onBillingResult(null) at once, so listeners must
     * accept a null result. Otherwise, if Play services are usable, a dialog offers two
     * subscription buttons, each launching a BillingModule purchase and forwarding its result or
     * error to the caller's listener.
     */
    public void showPurchaseDialog (final Activity activity, String title, String description, final IBillingListener listener) {
        if (BillingModule.getInstance().getPremium()) {
            listener.onBillingResult((IabResult) null);
            return;
        }
        final Activity activity2 = activity;
        final IBillingListener iBillingListener = listener;

        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            final MaterialDialog dialog = new MaterialDialog.Builder(activity2)
                    .title(title)
                    .content(description)
                    .positiveText("Subscribe premium annually")
                    .neutralText("Subscribe premium monthly")
                    .titleColorRes(android.R.color.white)
                    .contentColorRes(android.R.color.white)
                    .backgroundColor(AppThemeSingleton.getInstance().themeColor)
                    .positiveColorRes(android.R.color.white)
                    .negativeColorRes(android.R.color.white)
                    .neutralColorRes(android.R.color.white)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            BillingModule.getInstance().launchYearlyPremium(activity, new IBillingListener() {
                                @Override
                                public void onBillingResult(IabResult result) {
                                    iBillingListener.onBillingResult(result);
                                }

                                @Override
                                public void onBillingError(String msg) {
                                    iBillingListener.onBillingError(msg);
                                }
                            });
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            BillingModule.getInstance().launchWeeklyPremium(activity2, new IBillingListener() {
                                @Override
                                public void onBillingResult(IabResult result) {
                                    iBillingListener.onBillingResult(result);
                                }

                                @Override
                                public void onBillingError(String msg) {
                                    iBillingListener.onBillingError(msg);
                                }
                            });
                        }
                    })
                    .build();
            // The attributes object is changed in place before show(), so the window uses the
            // MaterialDialogAnimations style when it opens.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.windowAnimations = R.style.MaterialDialogAnimations;
            dialog.show();
        } else {
            // The listener is never called in this branch; a recoverable error shows Google's own
            // dialog with request code 1, and an unrecoverable one shows nothing.
            Log.e(TAG, "Google Play Services not available: " + GooglePlayServicesUtil.getErrorString(isAvailable));
            if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, activity2, 1);
                if (errorDialog != null) {
                    errorDialog.show();
                }
            }
        }
    }
}
