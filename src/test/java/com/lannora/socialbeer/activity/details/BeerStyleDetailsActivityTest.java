package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.socialbeer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BeerStyleDetailsActivityTest extends DetailsTest {

    private static BeerStyleDetailsActivity openStyle() throws Exception {
        Style style = new Style();
        style.setId("25");
        return open(BeerStyleDetailsActivity.class, host -> BeerStyleDetailsActivity.launch(host, style, R.color.primary));
    }

    /** Job 32: the style's name, category, description and ranges. */
    @Test
    public void styleDetailsShowTheStyle() throws Exception {
        View root = openStyle().getWindow().getDecorView();
        assertNotNull(shown(root, "American-Style Pale Ale"));
        assertNotNull(shown(root, "North American Origin Ales"));
        assertNotNull(shown(root, "Golden to copper, with citrus and pine hop character."));
        assertNotNull(shown(root, "4.5% - 5.6%"));
    }

    /** Job 33: the options open the characteristics dialog; beers of the style stay premium. */
    @Test
    public void optionsShowCharacteristicsAndGateBeersOfTheStyle() throws Exception {
        BeerStyleDetailsActivity details = openStyle();
        tap(options(details), "Style characteristics");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(shown(dialog, "30 - 50"));
        assertNotNull(shown(dialog, "1.008 - 1.014"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(options(details), "Beer examples of this style");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStartedActivity());
    }
}
