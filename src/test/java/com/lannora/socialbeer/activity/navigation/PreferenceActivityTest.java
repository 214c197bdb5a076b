/*
 * Tests the settings screen: the version summary, clearing the request cache (also when the screen
 * is torn down mid-way) and the rows that open dialogs or other screens. tap finds a row by the
 * identity of its Preference object in the list's adapter, clicks it and returns the latest
 * dialog. preference looks the row up by key in the fragment held in the contender container, and
 * title reads a MaterialDialog's title.
 */
package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Cache;
import com.lannora.beerify.rest.RestModule;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.intro.SocialBeerIntro;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PreferenceActivityTest extends AppTest {

    /** Job 68: settings show the app's version, and clear cache empties the request cache. */
    @Test
    public void settingsShowTheVersionAndClearTheCache() throws Exception {
        // A one-byte entry is put into the Volley queue's cache, so that clearing can be seen as
        // get returning null for its key.
        Cache.Entry cached = new Cache.Entry();
        cached.data = new byte[1];
        RestModule.getRequestQueue().getCache().put("http://cached", cached);
        PreferenceActivity settings = start(PreferenceActivity.class);
        assertEquals("Version 1.0", preference(settings, "app_version").getSummary());

        final MaterialDialog dialog = (MaterialDialog) tap(settings, "clear_cache");
        // The dialog's text changes to Done only after later work has run, so idleUntil waits for
        // it instead of a single idle.
        assertTrue(idleUntil(() -> "Done".contentEquals(dialog.getContentView().getText())));
        assertNull(RestModule.getRequestQueue().getCache().get("http://cached"));
    }

    /** Job 68: leaving settings while the cache is being cleared still brings the dialog to its end. */
    @Test
    public void leavingSettingsWhileClearingTheCacheFinishesTheDialog() throws Exception {
        // The activity is built through a controller so the test can destroy it while the cache is
        // still being cleared.
        ActivityController<PreferenceActivity> settings = Robolectric.buildActivity(PreferenceActivity.class).setup();
        final MaterialDialog dialog = (MaterialDialog) tap(settings.get(), "clear_cache");
        // The test passes only if the dialog shown before the teardown still reaches Done
        // afterwards.
        settings.pause().stop().destroy();
        assertTrue(idleUntil(() -> "Done".contentEquals(dialog.getContentView().getText())));
    }

    /** Job 68: the other rows open the open-source list, the privacy policy and the intro again. */
    @Test
    public void settingsRowsOpenTheirTargets() {
        PreferenceActivity settings = start(PreferenceActivity.class);
        assertEquals("Open source licences", title(tap(settings, "open_source")));
        // Rows that start an activity are checked through the app's queue of started intents, not
        // through a dialog.
        tap(settings, "privacy_policy");
        assertEquals("https://docs.example/document/privacy-policy", nextStartedActivity().getDataString());
        tap(settings, "app_intro");
        assertEquals(SocialBeerIntro.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 69: about the developer shows the about text. */
    @Test
    public void aboutShowsTheAboutText() {
        PreferenceActivity settings = start(PreferenceActivity.class);
        assertEquals(settings.getString(R.string.about), title(tap(settings, "about_dev")));
    }

    /** Job 70: change log shows the changes. */
    @Test
    public void changeLogShowsTheChanges() {
        PreferenceActivity settings = start(PreferenceActivity.class);
        assertEquals(settings.getString(R.string.changelog), title(tap(settings, "change_log")));
    }

    /** Job 71: show us love offers to rate the app in the store. */
    @Test
    public void showUsLoveOffersToRateTheApp() {
        PreferenceActivity settings = start(PreferenceActivity.class);
        Dialog love = tap(settings, "show_us_love");
        assertEquals("Show us some love", title(love));
        // In this dialog the action_change_image row is the one that starts the store view.
        love.findViewById(R.id.action_change_image).performClick();
        Intent rate = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lannora.socialbeer", rate.getDataString());
    }

    private static Preference preference(PreferenceActivity settings, String key) {
        // findPreference returns null for a key the fragment doesn't hold.
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.contender)).findPreference(key);
    }

    /** Taps the settings row with the given key, as a user would, and returns the dialog it shows. */
    private static Dialog tap(PreferenceActivity settings, String key) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Rows are compared by reference, and the loop keeps going after a match. For a key
            // that isn't found nothing is clicked, and the dialog returned is whichever was shown
            // last before.
            if (list.getAdapter().getItem(position) == preference(settings, key)) {
                // performItemClick with a null view and id 0 still fires the list's item-click
                // listener, which opens the row as a tap would.
                list.performItemClick(null, position, 0);
            }
        }
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        // The cast throws ClassCastException if the dialog is not a MaterialDialog.
        return ((MaterialDialog) dialog).getTitleView().getText().toString();
    }
}
