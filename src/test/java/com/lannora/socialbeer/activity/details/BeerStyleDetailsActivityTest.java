/*
 * Tests of the style details screen. Unlike the other details tests, openStyle keeps the
 * ActivityController, so a test can recreate the activity and check that the characteristics
 * dialog is rebuilt and refilled. Only the style's id is passed in; every asserted field comes
 * from the screen's own load, which openStyle waits for through getItem.
 */
package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.socialbeer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BeerStyleDetailsActivityTest extends DetailsTest {

    private static ActivityController<BeerStyleDetailsActivity> openStyle() throws Exception {
        Style style = new Style();
        style.setId("25");
        // Only the id is set. Name, category, description and ranges must all come from the
        // screen's load.
        BeerStyleDetailsActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), style, R.color.primary);
        ActivityController<BeerStyleDetailsActivity> controller =
                Robolectric.buildActivity(BeerStyleDetailsActivity.class, nextStartedActivity()).setup();
        // Waits for the load so callers can read views at once. The controller is returned rather
        // than the activity so that a test can call recreate on it.
        assertTrue(idleUntil(() -> controller.get().getItem() != null));
        return controller;
    }

    /** Job 32: the style's name, category, description and ranges. */
    @Test
    public void styleDetailsShowTheStyle() throws Exception {
        View root = openStyle().get().getWindow().getDecorView();
        assertNotNull(shown(root, "American-Style Pale Ale"));
        assertNotNull(shown(root, "North American Origin Ales"));
        assertNotNull(shown(root, "Golden to copper, with citrus and pine hop character."));
        // The range is shown as the minimum and maximum percentages joined by " - ".
        assertNotNull(shown(root, "4.5% - 5.6%"));
    }

    /** Job 33: the options open the characteristics dialog; beers of the style stay premium. */
    @Test
    public void optionsShowCharacteristicsAndGateBeersOfTheStyle() throws Exception {
        BeerStyleDetailsActivity details = openStyle().get();
        tap(options(details), "Style characteristics");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog shows each range exactly in these forms; the second one keeps three decimal
        // places.
        assertNotNull(shown(dialog, "30 - 50"));
        assertNotNull(shown(dialog, "1.008 - 1.014"));
        ShadowDialog.getLatestDialog().dismiss();
        // The characteristics dialog was dismissed above, so the sheet is opened again before the
        // next row.
        tap(options(details), "Beer examples of this style");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStartedActivity());
    }

    /** Job 33: after the screen is recreated (e.g. turned), the dialog fetches the style again by its id. */
    @Test
    public void characteristicsComeBackAfterRecreation() throws Exception {
        ActivityController<BeerStyleDetailsActivity> controller = openStyle();
        tap(options(controller.get()), "Style characteristics");
        Dialog before = ShadowDialog.getLatestDialog();
        // recreate destroys the activity and builds a new one, along with any dialog it shows.
        controller.recreate();
        // A new dialog object must be showing, not the one from before recreation.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        // The new dialog fills its values only after fetching the style again, so the test waits
        // for them.
        assertTrue(idleUntil(() -> shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "30 - 50") != null));
    }
}
