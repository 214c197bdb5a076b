/*
 * Tests BillingModule under Robolectric against an in-process fake Play billing service: setup
 * with no service, owned purchases that fail signature checks, one purchase flow at a time,
 * payload checks, and consuming a donation. Before each test, the module's static singleton is
 * cleared. moduleWith then registers the fake for the billing bind intent, initializes the module
 * and waits until its inventory is loaded. The listener records every callback as text in told, so
 * tests compare exact messages in order. Background work is driven by await, which alternates
 * short sleeps with idling the main looper.
 */
package com.lannora.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.lannora.vending.billing.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingModuleTest {

    /**
     * Returned for every purchase the fake holds and sent with a purchase result; the tests expect
     * verification against the app's key to reject it.
     */
    static final String BAD_SIGNATURE = "bm90IHNpZ25lZA==";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Compared by list equality, so both the count and the order of callbacks are checked.
     */
    final List<String> told = new ArrayList<>();
    final IBillingListener listener = new IBillingListener() {
        public void onBillingResult(IabResult result) { told.add("result " + result); }
        public void onBillingError(String message) { told.add("error " + message); }
    };
    Activity activity;

    /** A Play billing service bound by the test itself; no purchase it holds is signed with the app's key. */
    static class FakePlay extends IInAppBillingService.Stub {
        /**
         * An ArrayList because Bundle.putStringArrayList takes one; getPurchases hands out this
         * list itself.
         */
        final ArrayList<String> owned = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();
        /**
         * Counts getBuyIntent calls, so a test can tell whether a purchase flow actually started.
         */
        int buyIntents;
        /**
         * Keeps the last developer payload, so a test can build a purchase carrying the app's own
         * payload.
         */
        String payload;

        /**
         * Response 0 reports billing as supported, so setup can go on to query the inventory.
         */
        public int isBillingSupported(int version, String pkg, String type) { return 0; }

        public Bundle getPurchases(int version, String pkg, String type, String continuationToken) {
            Bundle b = new Bundle();
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
            // One signature per purchase, so the signature list always has the same length as the
            // data list.
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(owned.size(), BAD_SIGNATURE)));
            return b;
        }

        public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
            buyIntents++;
            this.payload = payload;
            Bundle b = new Bundle();
            // An empty intent is enough: the tests hand the purchase result back through
            // handleActivityResult themselves.
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        /**
         * Records each token and answers 0, so a consume always succeeds.
         */
        public int consumePurchase(int version, String pkg, String token) { consumed.add(token); return 0; }
    }

    @Before
    public void freshModule() throws Exception {
        // Clears the static instance field through reflection, so no module from an earlier test
        // is left in it.
        Field instance = BillingModule.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static String purchase(String sku, String payload) throws JSONException {
        // The token comes from the sku: "beer_donation" gives "token-beer_donation", which the
        // donation test expects in consumed.
        return new JSONObject().put("productId", sku).put("purchaseToken", "token-" + sku).put("developerPayload", payload).toString();
    }

    static void await(BooleanSupplier done) {
        // At most 500 rounds of 10 ms, about 5 s. On timeout it returns silently and leaves the
        // failure to the caller's assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            // Runs the callbacks posted to the main looper, where the module's results arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    BillingModule moduleWith(FakePlay play) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Makes the bind intent resolvable; the fake play is what the bind then connects to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, new ResolveInfo());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), play);
        BillingModule.initialize(app);
        BillingModule module = BillingModule.getInstance();
        // A non-null inventory is the sign that the inventory query has finished.
        await(() -> module.inventory != null);
        return module;
    }

    @Test
    public void billingEngineWithoutPlayServiceFailsSetupAndPurchases() {
        // No fake service is registered here, so binding fails and billing is unavailable.
        BillingModule.initialize(app);
        BillingModule module = BillingModule.getInstance();
        module.launchPurchaseFlow(activity, "beer_donation", listener);
        module.launchYearlyPremium(activity, listener);
        assertFalse(module.getPremium());
        assertFalse(module.purchaseInProgress);
        // Only one message is expected, although two purchases were launched: the yearly premium
        // launch reports nothing.
        assertEquals(Arrays.asList("error Error purchasing: IabResult: Billing of inapp unavailable. (response: 3)"), told);
    }

    @Test
    public void ownedPurchasesNotSignedWithTheAppKeyGiveNoPremiumAndAreNotConsumed() throws Exception {
        FakePlay play = new FakePlay();
        play.owned.addAll(Arrays.asList(purchase("premiun_subs", ""), purchase("promotion", ""), purchase("beer_donation", "")));
        BillingModule module = moduleWith(play);
        assertFalse(module.inventory.hasPurchase("premiun_subs"));
        assertFalse(module.getPremium());
        assertTrue(play.consumed.isEmpty());
    }

    @Test
    public void purchaseRunsOneAtATimeAndIsRefusedWithBadSignatureOrWrongPayload() throws Exception {
        FakePlay play = new FakePlay();
        BillingModule module = moduleWith(play);
        module.launchPurchaseFlow(activity, "promotion", listener);
        // Launched while the first flow is still open; buyIntents must stay at 1.
        module.launchPurchaseFlow(activity, "beer_donation", listener);
        assertEquals(1, play.buyIntents);
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", purchase("promotion", "")).putExtra("INAPP_DATA_SIGNATURE", BAD_SIGNATURE);
        // Delivers the purchase result with the fake signature; true means the module took the
        // result as its own.
        assertTrue(module.handleActivityResult(10001, Activity.RESULT_OK, data));
        // As if the helper had verified the signature: the developer payload is still checked.
        module.purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(purchase("promotion", "someone@example.org")));
        // The first error is the failed signature check; the second is the rejected developer
        // payload of the hand-made purchase.
        assertEquals(Arrays.asList("error Error purchasing: IabResult: Signature verification failed for sku promotion (response: -1003)",
                "error Error purchasing. Authenticity verification failed."), told);
        assertFalse(module.getPremium());
    }

    @Test
    public void subscriptionsLaunchedBeforeTheInventoryStartNoFlowAndLeaveTheNextPurchaseFree() throws Exception {
        FakePlay play = new FakePlay();
        BillingModule module = moduleWith(play);
        // A null inventory means both subscription launches must start no flow and leave
        // purchaseInProgress clear.
        module.inventory = null; // as before the inventory query has finished
        module.launchYearlyPremium(activity, listener);
        module.launchWeeklyPremium(activity, listener);
        assertEquals(0, play.buyIntents);
        module.launchPurchaseFlow(activity, "beer_donation", listener);
        assertEquals(1, play.buyIntents);
    }

    @Test
    public void donationIsConsumedByItsTokenAndTheBuyerTold() throws Exception {
        FakePlay play = new FakePlay();
        BillingModule module = moduleWith(play);
        module.launchPurchaseFlow(activity, "beer_donation", listener);
        // As if the helper had verified the signature of the donation bought with the app's payload
        module.purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(purchase("beer_donation", play.payload)));
        // The consume finishes in the background, so this waits for the second message before
        // checking consumed.
        await(() -> told.size() == 2);
        assertEquals(Arrays.asList("token-beer_donation"), play.consumed);
        // Index 1 is the consume result; index 0 is not checked.
        assertTrue(told.get(1).startsWith("result IabResult: Successful consume"));
        assertFalse(module.purchaseInProgress);
    }
}
