package com.lannora.socialbeer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.bzstart.request.BeerServerRequest;
import com.lannora.vending.BillingModule;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import servers.StandInServers;

/**
 * Base of the tests that run the app's jobs: the application is WikiBeerApplication, as the
 * manifest names it, and the stand-in servers answer the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @Before
    public void asOnADevice() throws Exception {
        // As on a device without Play services: the advertising-id service that the Facebook SDK
        // binds is not there
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(
                "com.google.android.gms.ads.identifier.service.START");
        restartBilling();
    }

    /**
     * Billing as this test's application starts it: the module is a process-wide singleton, which
     * would otherwise keep an earlier test's application and service.
     */
    protected static void restartBilling() throws Exception {
        Field instance = BillingModule.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BillingModule.initialize(RuntimeEnvironment.getApplication());
    }

    /** Marks the first launch (drawer and intro) as done, so a drawer screen opens as later launches do. */
    protected static void notFirstLaunch() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstLaunch", false).commit();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** Runs what the main looper has due, including posts delayed up to a second. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Idles the main looper until the condition holds (network answers arrive on it), or 10 s pass. */
    protected static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The views of the given class under root, depth first. */
    protected static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The titles of the cards the list shows. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (TextView title : findAll(list, TextView.class)) {
            if (title.getId() == R.id.title) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Whether the latest dialog shows this text. */
    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (TextView view : findAll(dialog.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The contacts provider's "Me" profile as the device owner set it: a name row and, if given, an e-mail row. */
    public static class OwnerProfile extends ContentProvider {
        private static String name;
        private static String email;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{name, StructuredName.CONTENT_ITEM_TYPE, null});
            if (email != null) {
                cursor.addRow(new Object[]{name, Email.CONTENT_ITEM_TYPE, email});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Gives the device an owner profile in its contacts provider. */
    protected static void deviceOwner(String name, String email) {
        OwnerProfile.name = name;
        OwnerProfile.email = email;
        Robolectric.setupContentProvider(OwnerProfile.class, ContactsContract.AUTHORITY);
    }

    /** The activity the app started last, as Android would get it. */
    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The BeerServer's answer (its dataObject) to the app's request, as the app reads it. */
    protected static JSONObject beerServer(BeerServerRequest request) throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                answer[0] = response.optJSONObject("dataObject");
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        assertTrue(idleUntil(() -> answer[0] != null));
        return answer[0];
    }
}
