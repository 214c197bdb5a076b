/*
 * Clicks the add button on each random list screen and checks the text of the dialog shown last.
 * The two screens give different texts, so each message is read right after its own click and
 * idle, before the next screen starts.
 */
package com.lannora.socialbeer.activity.list;

import static org.junit.Assert.assertEquals;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NotSupportedFeatureTest extends AppTest {

    /** Job 72: the add button of the random beer and brewery lists tells that adding there is not supported yet. */
    @Test
    public void randomListsAddButtonTellsItIsNotSupported() {
        notFirstLaunch();
        RandomBeersActivity beers = start(RandomBeersActivity.class);
        beers.findViewById(R.id.add_btn).performClick();
        idle();
        assertEquals("This feature is not supported yet.", shownMessage());

        RandomBreweriesActivity breweries = start(RandomBreweriesActivity.class);
        breweries.findViewById(R.id.add_btn).performClick();
        idle();
        assertEquals("Sharing breweries is not supported yet.", shownMessage());
    }

    /**
     * Reads the content text of the newest dialog Robolectric recorded, cast to MaterialDialog, so
     * it assumes the click before it opened one of that kind.
     */
    private static String shownMessage() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }
}
