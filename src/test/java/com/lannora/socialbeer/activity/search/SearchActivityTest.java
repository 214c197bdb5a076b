/*
 * Drives the search screen through typed queries, paging and refresh, the loss and return of the
 * connection, and voice, barcode and map searches. Each test opens the screen from a bare host
 * activity with open, or types a query with search. It then reads the titles the list shows with
 * loaded and taps an entry with card. Results come from the API at the beerify.brewerydb.url
 * system property. Barcode and map searches are first shown to be refused to an unpaid user, then
 * driven by starting the capture or picker screen directly and handing its result back.
 */
package com.lannora.socialbeer.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lannora.socialbeer.activity.list.RelatedListsTest.card;
import static com.lannora.socialbeer.activity.list.RelatedListsTest.loaded;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.barcode.BarcodeCaptureActivity;
import com.lannora.socialbeer.activity.barcode.BarcodeCaptureActivityTest;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BeerStyleDetailsActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 43 to 46 and 48: the search screen and the searches it starts. */
public class SearchActivityTest extends AppTest {

    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Job 43: a typed query lists its matches; a tap opens the match's details. */
    @Test
    public void textSearchListsMatchesAndOpensDetails() throws Exception {
        SearchActivity activity = search(EExplorerType.ALL, "pale ale");
        assertEquals(Collections.singletonList("Harbour Pale Ale"), loaded(activity));
        card(activity, "Harbour Pale Ale").performClick();
        assertEquals(BeerDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Scrolling to the end adds the next page; pulling the list down starts again from the first. */
    @Test
    public void scrollingPagesAndPullingRefreshes() throws Exception {
        // The one-letter query matches more than one page: 5 entries arrive first and scrolling to
        // the end adds 5 more, 10 in all.
        final SearchActivity activity = search(EExplorerType.ALL, "e");
        loaded(activity);
        assertEquals(5, activity.adapter.getItemCount());
        activity.recyclerView.scrollBy(0, 10000);
        assertTrue(idleUntil(() -> activity.adapter.getItemCount() == 10));

        // SwipeRefreshLayout has no public call that fires its refresh listener, so the listener
        // is read from its mListener field and called directly, running the code that a pull
        // gesture runs.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.refreshLayout, "mListener");
        pull.onRefresh();
        // Going back to 5 shows the refresh replaced the list with the first page instead of
        // appending to it.
        assertTrue(idleUntil(() -> activity.adapter.getItemCount() == 5));
    }

    /** A query without matches says so; one sent without a connection is sent again once it is back. */
    @Test
    public void noMatchesAndNetworkLoss() throws Exception {
        SearchActivity none = search(EExplorerType.ALL, "zzz");
        assertTrue(idleUntil(() -> message(none).equals("No results found.")));

        // The API address is saved and pointed at local port 1 so the request fails; the finally
        // block puts it back even if the assertion fails, keeping later steps and tests on the
        // real address.
        String api = System.getProperty("beerify.brewerydb.url");
        System.setProperty("beerify.brewerydb.url", "http://127.0.0.1:1");
        SearchActivity offline;
        try {
            offline = search(EExplorerType.ALL, "stout");
            assertTrue(idleUntil(() -> message(offline).equals("No internet connection")));
        } finally {
            System.setProperty("beerify.brewerydb.url", api);
        }
        // The address is restored before this connectivity broadcast, so the request sent again on
        // reconnect reaches the API and returns the stout match.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Collections.singletonList("Mill Race Stout"), loaded(offline));
    }

    /** Job 44: style searches ask the style search, event searches only events. */
    @Test
    public void styleAndEventSearchKinds() throws Exception {
        SearchActivity styles = search(EExplorerType.STYLE, "pale");
        assertEquals(Arrays.asList("American-Style Pale Ale", "American-Style India Pale Ale"), loaded(styles));
        card(styles, "American-Style Pale Ale").performClick();
        assertEquals(BeerStyleDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        assertEquals(Collections.singletonList("Harbour Beer Festival"), loaded(search(EExplorerType.EVENT, "harbour")));
    }

    /** Job 45: voice search asks the recogniser, then searches for what it heard. */
    @Test
    public void voiceSearchSearchesWhatWasSaid() throws Exception {
        SearchActivity activity = open(EExplorerType.ALL);
        shadowOf(activity).clickMenuItem(R.id.menu_voice_search);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, ask.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        // The recogniser returns two candidates; the single stout match is the same result the
        // typed stout query gives, so the screen searched for what it heard.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("stout", "stoat"))));
        assertEquals(Collections.singletonList("Mill Race Stout"), loaded(activity));
    }

    /**
     * Job 46: barcode search stays closed to an unpaid user; a code scanned by the capture screen
     * finds its beer.
     */
    @Test
    public void barcodeSearch() throws Exception {
        SearchActivity activity = open(EExplorerType.ALL);
        shadowOf(activity).clickMenuItem(R.id.menu_barcode_search);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // startBarcodeScan is called directly, past the menu's paid check, so the scan flow runs
        // for the unpaid user.
        scan(activity, "036000291452");
        assertEquals(Collections.singletonList("Mill Race Stout"), loaded(activity));
        // a second scan shows its own beer, not the first one's
        scan(activity, "012345678905");
        assertEquals(Collections.singletonList("Harbour Pale Ale"), loaded(activity));
    }

    /**
     * One scan round trip: the search screen launches the capture screen for a result, the capture
     * helper scans the code from that intent, and its result code and intent come back through
     * receiveResult under the same request intent, so the search screen sees the request code it
     * started with.
     */
    private static void scan(SearchActivity activity, String code) throws Exception {
        activity.startBarcodeScan();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        BarcodeCaptureActivity capture = BarcodeCaptureActivityTest.scan(scan, code);
        shadowOf(activity).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /**
     * Job 48: the map stays closed to an unpaid user; a point picked on the map lists the breweries
     * around it.
     */
    @Test
    public void geoSearch() throws Exception {
        SearchActivity activity = open(EExplorerType.ALL);
        shadowOf(activity).clickMenuItem(R.id.menu_geo_search);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Location york = new Location("");
        york.setLatitude(53.9);
        york.setLongitude(-1.0);
        // The picker is started straight from the search screen with a starting location and
        // request code 1, past the paid check; its intent is taken from the for-result queue so
        // the result can be routed back.
        LocationPickerActivity.start(activity, york, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocationPickerActivity picker = start(LocationPickerActivity.class, pick);
        View map = picker.getFragmentManager().findFragmentById(R.id.map).getView();
        // The tap point sits 40 pixels left of and 30 above the map's centre, so it differs from
        // the starting point; on a 480 by 800 map it is (200, 370).
        int x = map.getWidth() / 2 - 40, y = map.getHeight() / 2 - 30;
        // The expected coordinate comes from the map's own projection before the tap, so the
        // assertions need no knowledge of zoom or camera.
        LatLng picked = picker.googleMap.getProjection().fromScreenLocation(new Point(x, y));
        // A down and an up at the same point make a tap; idle then lets the map handle it before
        // pick is pressed.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        picker.findViewById(R.id.pickLocationButton).performClick();
        assertTrue(picker.isFinishing());

        // Handing the picker's result back makes the search screen start the geo search with the
        // picked point in CURRENT_LOCATION, checked to within 1e-9 degrees.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent near = nextStartedActivity();
        Location location = near.getParcelableExtra("CURRENT_LOCATION");
        assertEquals(picked.latitude, location.getLatitude(), 1e-9);
        assertEquals(picked.longitude, location.getLongitude(), 1e-9);
        GeoSearchActivity geo = start(GeoSearchActivity.class, near);
        assertEquals(Collections.singletonList("Old Mill Ales"), loaded(geo));
        card(geo, "Old Mill Ales").performClick();
        assertEquals(BreweryDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starts the search screen of the given kind from the host and returns the activity built from
     * the started intent, which must name SearchActivity.
     */
    private SearchActivity open(EExplorerType type) {
        SearchActivity.start(host, type);
        shadowOf(host).getNextStartedActivityForResult();
        Intent intent = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return start(SearchActivity.class, intent);
    }

    /** Opens the search screen of the given kind, types the query in its bar and submits it. */
    private SearchActivity search(EExplorerType type, String query) {
        SearchActivity activity = open(type);
        // The bar must be expanded, and idle lets that settle, before its edit text takes the
        // query; the IME search action then submits it as the keyboard's search key would.
        activity.findViewById(R.id.search_box_start_search).performClick();
        idle();
        EditText field = (EditText) activity.findViewById(R.id.search_expanded_edit_text);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    /**
     * Text of the screen's background message view, where the no-results and no-connection notices
     * appear.
     */
    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.background_message)).getText().toString();
    }
}
