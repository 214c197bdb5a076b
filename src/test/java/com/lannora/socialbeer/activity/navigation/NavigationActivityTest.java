/*
 * Robolectric tests for the drawer screens: the first launch, drawer navigation, receivers that
 * follow the lifecycle, the home item, the offline retry and the rating prompt. Each test launches
 * screens through AppTest's start, and all but the first call notFirstLaunch beforehand. The
 * private helpers read back what the shadows recorded. started consumes the activity's queue of
 * started intents until it reaches the wanted screen, so anything it passes over can't be found by
 * a later call. shows and drawerText search the view tree with findAll, and tapDrawerItem runs a
 * menu action and then idles.
 */
package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.lannora.beerify.rest.brewerydb.BreweryDdAPI;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.list.RandomBeersActivity;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.intro.SocialBeerIntro;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NavigationActivityTest extends AppTest {

    /** Job 14, first launch: the drawer opens and the intro starts, whose result comes back; later launches show neither. */
    @Test
    public void firstLaunchOpensTheDrawerAndTheIntroOnce() {
        // notFirstLaunch is not called here, so this start is treated as the app's first launch.
        ExplorerActivity first = start(ExplorerActivity.class);
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
        ShadowActivity.IntentForResult intro = started(first, SocialBeerIntro.class);
        // The intro is started for a result with request code 50, and receiveResult hands the
        // activity its answer before the second start.
        assertEquals(50, intro.requestCode);
        shadowOf(first).receiveResult(intro.intent, Activity.RESULT_OK, null);

        // The second start runs with whatever the first launch and the intro's result left behind,
        // so it must show neither the open drawer nor the intro.
        ExplorerActivity second = start(ExplorerActivity.class);
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
        assertNull(started(second, SocialBeerIntro.class));
    }

    /** Job 3: each drawer item starts its screen, which opens. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        notFirstLaunch();
        // items and screens are parallel arrays: the item at index i must start the screen at
        // index i, so an added item needs its screen at the same position.
        int[] items = {R.id.beerProfile, R.id.explorer, R.id.availability_explorer,
                R.id.glassware, R.id.premium, R.id.nav_settings};
        Class<?>[] screens = {BeerProfileActivity.class, ExplorerActivity.class,
                AvailabilityExplorerActivity.class, GlasswareActivity.class, PremiumActivity.class,
                PreferenceActivity.class};
        ExplorerMuralActivity activity = start(ExplorerMuralActivity.class);
        // the items are in the app's colours, the checked one in its primary colour
        assertEquals(ContextCompat.getColor(activity, R.color.afollestad_dark), drawerText(activity, "Glassware").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.primary), drawerText(activity, "Discover").getCurrentTextColor());
        // the screen's own item only closes the drawer
        tapDrawerItem(activity, R.id.all_explorer);
        // A null result means the activity started no new ExplorerMuralActivity while handling its
        // own item.
        assertNull(started(activity, ExplorerMuralActivity.class));
        for (int i = 0; i < items.length; i++) {
            tapDrawerItem(activity, items[i]);
            // If the screen was not started, started returns null and reading .intent fails the
            // test.
            Intent intent = started(activity, screens[i]).intent;
            // Starting the screen with the very intent the drawer sent checks that the screen
            // accepts that intent and doesn't finish at once.
            assertFalse(start(screens[i].asSubclass(Activity.class), intent).isFinishing());
        }
    }

    /** Job 2: a screen listens for purchase updates while shown, shows its action bar again on return, and leaving it ends the network watch. */
    @Test
    public void screensFollowTheirLifecycle() {
        notFirstLaunch();
        Intent purchases = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        Intent network = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // setup runs create, start and resume, and the controller is kept so the test can drive
        // pause, resume and destroy itself.
        ActivityController<ExplorerMuralActivity> screen = Robolectric.buildActivity(ExplorerMuralActivity.class).setup();
        assertFalse(shadowOf(app()).getReceiversForIntent(purchases).isEmpty());
        // The bar is hidden before the pause, so finding it showing after resume proves that
        // resume shows it again.
        screen.get().getSupportActionBar().hide();
        screen.pause();
        assertTrue(shadowOf(app()).getReceiversForIntent(purchases).isEmpty());
        screen.resume();
        assertTrue(screen.get().getSupportActionBar().isShowing());

        // Adding an observer, even a null one, makes the application register its connectivity
        // receiver, and the full teardown below must remove it again.
        WikiBeerApplication.getInstance().addNetworkObserver(null);
        assertFalse(shadowOf(app()).getReceiversForIntent(network).isEmpty());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app()).getReceiversForIntent(network).isEmpty());
    }

    /** Job 4: a list screen's home item goes back to the drawer screen last opened, or the launcher's before any. */
    @Test
    public void homeItemReturnsToTheLastDrawerScreen() {
        notFirstLaunch();
        RandomBeersActivity entered = start(RandomBeersActivity.class);
        shadowOf(entered).clickMenuItem(R.id.menu_help);
        assertNotNull(started(entered, ExplorerActivity.class));
        start(ExplorerMuralActivity.class);
        RandomBeersActivity list = start(RandomBeersActivity.class);
        shadowOf(list).clickMenuItem(R.id.menu_help);
        Intent home = started(list, ExplorerMuralActivity.class).intent;
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(start(ExplorerMuralActivity.class, home).isFinishing());
    }

    /**
     * Job 5: offline, the explorer's page fails while the toolbar wheel spins; when the network
     * returns the page loads and the wheel stops.
     */
    @Test
    public void explorerRetriesWhenTheNetworkReturns() throws Exception {
        notFirstLaunch();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String api = BreweryDdAPI.getBaseUrl();
        // Port 0 lets the system choose a free port; the socket listens but the test never accepts
        // on it, so the explorer's request hangs while the wheel spins.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("beerify.brewerydb.url", "http://127.0.0.1:" + silent.getLocalPort());
        final ExplorerActivity activity;
        try {
            activity = start(ExplorerActivity.class);
            assertTrue(findAll(activity.getToolbar(), ProgressWheel.class).get(0).isSpinning());
            // Closing the socket makes the hanging request fail, and with no active network the
            // screen shows the offline message.
            silent.close();
            assertTrue(idleUntil(() -> shows(activity, "No Internet connection detected")));
        } finally {
            // The saved URL is restored in finally so a failed assertion can't leave later
            // requests pointed at the closed port.
            System.setProperty("beerify.brewerydb.url", api);
        }
        assertFalse(findAll(activity.getToolbar(), ProgressWheel.class).get(0).isSpinning());

        // A connected Wi-Fi network is installed before the connectivity broadcast, so receivers
        // that check the network now see it online.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(idleUntil(() -> {
            for (RecyclerView list : findAll(activity.getWindow().getDecorView(), RecyclerView.class)) {
                // A list counts as loaded once it holds more than two items; a list without an
                // adapter is skipped.
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 2) {
                    return true;
                }
            }
            return false;
        }));
        // the wheel stops once the pages asked for have come
        assertTrue(idleUntil(() -> !findAll(activity.getToolbar(), ProgressWheel.class).get(0).isSpinning()));
    }

    /** Job 6: past 100 launches over 1000 days, opening a drawer screen asks for a rating; Rate opens the store page. */
    @Test
    public void drawerScreenAsksForARatingAfterEnoughLaunches() {
        notFirstLaunch();
        // The launch count starts one short of 100, so this start's launch is the one that reaches
        // it. The first launch is set 1001 days back: 1001 × 86,400,000 ms = 86,486,400,000, which
        // overflows int, so the L keeps the product in long arithmetic.
        app().getSharedPreferences(app().getPackageName() + ".appirater", 0).edit()
                .putLong("launch_count", 99)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 1001L * 24 * 60 * 60 * 1000).commit();
        start(ExplorerMuralActivity.class);
        // getLatestAlertDialog gives the most recently shown alert, which must be the rating
        // prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getTitle().toString().startsWith("Rate "));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the click, so the store intent has been started before it
        // is read.
        idle();
        assertEquals("market://details?id=com.lannora.socialbeer", nextStartedActivity().getDataString());
    }

    private static Application app() {
        // The Robolectric application whose shadow lists the registered receivers and records
        // started activities.
        return RuntimeEnvironment.getApplication();
    }

    private static boolean shows(Activity activity, String text) {
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            // contentEquals compares characters, so styled CharSequence text still matches a plain
            // String.
            if (text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The activity's start of the given screen, if any; other starts are passed over. */
    private static ShadowActivity.IntentForResult started(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        // Each call removes an entry from the activity's queue. Starts without a component, such
        // as implicit intents, are skipped, and null comes back once the queue is empty.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    private static TextView drawerText(Activity activity, String item) {
        // Only the navigation view's subtree is searched, and the first TextView whose text
        // matches is returned.
        for (TextView view : findAll(activity.findViewById(R.id.nav_view), TextView.class)) {
            if (item.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no drawer item " + item);
    }

    private static void tapDrawerItem(NavigationActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }
}
