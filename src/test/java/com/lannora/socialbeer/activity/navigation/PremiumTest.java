/*
 * Tests the premium gate, the premium screen and donations for a user who has paid nothing, with
 * notFirstLaunch applied before each test. By default no Play billing is present. bindPlay binds a
 * billing service written here that owns nothing, restarts billing against it and waits for its
 * purchase queries. The service records "sku type" for each buy request, so tests click offers and
 * compare that record. started drains the app-wide queue of started intents and keeps the last
 * match.
 */
package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The premium gate, the premium screen and donations, for an unpaid user. */
public class PremiumTest extends AppTest {

    /**
     * The Robolectric application, used to build the buy PendingIntent and to shadow the package
     * manager and service binding.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notFirst() {
        notFirstLaunch();
    }

    /**
     * Binds a Play billing service of this test's own, which owns nothing and records what it is
     * asked to sell ("sku type"); billing starts over with it.
     */
    private List<String> bindPlay() throws Exception {
        final List<String> asked = new ArrayList<>();
        // A one-element array so the anonymous service can count calls from inside it.
        final int[] queries = {0};
        IInAppBillingService.Stub play = new IInAppBillingService.Stub() {
            public int isBillingSupported(int version, String pkg, String type) {
                // 0 is the Play billing API's OK response, so billing counts as supported for
                // every version and type.
                return 0;
            }

            public Bundle getPurchases(int version, String pkg, String type, String continuationToken) {
                queries[0]++;
                Bundle owned = new Bundle();
                // Empty purchase and signature lists make the service report that the user owns
                // nothing.
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return owned;
            }

            public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
                asked.add(sku + " " + type);
                Bundle buy = new Bundle();
                // The buy bundle carries an immutable PendingIntent, which the screen hands on to
                // the activity's intent-sender start, where the shadow records it.
                buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                return buy;
            }

            public int consumePurchase(int version, String pkg, String purchaseToken) {
                return 0;
            }
        };
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // The resolve info lets the bind intent resolve, and the next line makes binding to the
        // given component return the service above.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, new ResolveInfo());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), play);
        restartBilling();
        // Billing is ready only once getPurchases has been called twice; the idle after it runs
        // any work still queued.
        assertTrue(idleUntil(() -> queries[0] == 2));
        idle();
        return asked;
    }

    private static void drawer(NavigationActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The app's last start of the given activity since the last call, or null. */
    private static Intent started(Class<? extends Activity> activity) {
        Intent found = null;
        for (Intent intent; (intent = nextStartedActivity()) != null; ) {
            // The whole queue is drained and the last match is kept, so a later call sees only
            // starts made after this one.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Job 65: an unpaid user's tap on Organics shows the gate's dialog (here, without Play services, the one that offers them) and opens nothing. */
    @Test
    public void organicsGateShowsItsDialogAndOpensNothingForAnUnpaidUser() {
        drawer(start(ExplorerMuralActivity.class), R.id.organics);
        // The latest dialog must be the gate's, shown in response to the organics tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Get Google Play services", shadowOf(dialog).getTitle());
        // Even after the dialog's positive button, no start of the organics screen may follow.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(started(OrganicsActivity.class));
    }

    /** Job 66: the drawer's Premium item opens the premium screen with its features; without Play billing no offer opens anything. */
    @Test
    public void premiumScreenListsTheFeaturesAndItsOffersOpenNothingWithoutPlay() {
        drawer(start(ExplorerMuralActivity.class), R.id.premium);
        // The premium screen is started with the intent the drawer item sent, so the test checks
        // what that start shows.
        PremiumActivity premium = start(PremiumActivity.class, started(PremiumActivity.class));
        assertEquals("Premium Features", ((TextView) premium.findViewById(R.id.name)).getText().toString());
        ListView features = (ListView) premium.findViewById(R.id.premiumfeature);
        assertEquals(10, features.getAdapter().getCount());
        // With ten features, index 9 is the last, and it must read AD FREE.
        assertEquals("AD FREE", features.getAdapter().getItem(9));
        for (int offer : new int[]{R.id.fab_yearly, R.id.fab_monthly, R.id.fab_promo}) {
            // The fab is clicked before every offer so the offer's button can be tapped; no
            // purchase request is made without Play billing.
            premium.findViewById(R.id.fab).performClick();
            premium.findViewById(offer).performClick();
            idle();
        }
        assertNull(shadowOf(premium).getLastIntentSenderRequest());
        assertNull(started(OrganicsActivity.class));
    }

    @Test
    public void eachPremiumOfferAsksPlayForItsProductAndACancelledPurchaseOpensNothing() throws Exception {
        List<String> asked = bindPlay();
        PremiumActivity premium = start(PremiumActivity.class);
        for (int offer : new int[]{R.id.fab_yearly, R.id.fab_monthly, R.id.fab_promo}) {
            premium.findViewById(R.id.fab).performClick();
            premium.findViewById(offer).performClick();
            idle();
            assertEquals(10001, shadowOf(premium).getLastIntentSenderRequest().requestCode);
            shadowOf(premium).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
        }
        // The record follows the click order: yearly, monthly, promo.
        assertEquals(Arrays.asList("premiun_subs subs", "premium subs", "promotion inapp"), asked);
        assertNull(started(OrganicsActivity.class));
    }

    /** Job 67: the donate menu item lists four donations, and each asks Play to sell its own product. */
    @Test
    public void eachDonationAsksPlayForItsProduct() throws Exception {
        List<String> asked = bindPlay();
        PremiumActivity premium = start(PremiumActivity.class);
        shadowOf(premium).clickMenuItem(R.id.action_donation);
        // idle lets the menu item's dialog show before it is fetched as the latest dialog.
        idle();
        Dialog donations = ShadowDialog.getLatestDialog();
        int[] rows = {R.id.action_change_image, R.id.action_large_beer, R.id.action_dinner, R.id.action_add_donation_money};
        List<String> titles = new ArrayList<>();
        for (int row : rows) {
            // Each row's title comes from its action_title view, and is read before the row is
            // clicked.
            titles.add(((TextView) donations.findViewById(row).findViewById(R.id.action_title)).getText().toString());
            donations.findViewById(row).performClick();
            // A cancelled result follows every row, so each donation's buy request is made afresh.
            shadowOf(premium).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);
        }
        assertEquals(Arrays.asList("Buy us a Beer", "Buy us a Large Beer", "Buy us a dinner", "Help in development"), titles);
        assertEquals(Arrays.asList("beer_donation inapp", "large_beer_donation inapp", "dinner_donation inapp", "dev_support inapp"), asked);
    }
}
