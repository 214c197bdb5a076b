/*
 * Tests of the glass details screen, which is started with a glass number rather than a model
 * object and is checked right after it starts, without waiting for an item. The share tests
 * register fake text/plain send targets with the package manager before the screen opens, so the
 * app's own share dialog lists them. Tapping a label then starts the intent the screen built for
 * that target, which is read back from nextStartedActivity.
 */
package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.FacebookActivity;
import com.lannora.socialbeer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

public class BeerGlassActivityTest extends DetailsTest {

    private static BeerGlassActivity openPint() {
        // The assertions below expect glass 1 to be the shaker pint, with its name and
        // description.
        BeerGlassActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 1, R.color.primary);
        // There is no idleUntil here; callers read the views as soon as start returns.
        return start(BeerGlassActivity.class, nextStartedActivity());
    }

    /** Job 34: the glass from the app's own data; its beers stay premium for an unpaid user. */
    @Test
    public void glassDetailsShowTheGlassAndGateItsBeers() {
        BeerGlassActivity details = openPint();
        View root = details.getWindow().getDecorView();
        assertNotNull(shown(root, "Shaker pint"));
        assertNotNull(shown(root, "A straight conical glass for most ales and lagers."));
        // The header image must be a bitmap drawable. A missing drawable would throw here before
        // the assertion runs.
        assertNotNull(((BitmapDrawable) ((ImageView) details.findViewById(R.id.overlay_image)).getDrawable()).getBitmap());
        // On this screen the floating button's tap must raise a dialog and start no screen.
        details.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStartedActivity());
    }

    /** Job 35: the share sheet lists the send targets and sends the glass as text to the one picked. */
    @Test
    public void shareSheetSendsTheGlass() {
        // The target matches only ACTION_SEND with type text/plain. The screen's query must use
        // that same intent for "Notes" to be listed.
        ResolveInfo target = ShadowResolveInfo.newResolveInfo("Notes", "com.example.notes", "com.example.notes.Send");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        BeerGlassActivity details = openPint();
        shadowOf(details).clickMenuItem(R.id.action_share);
        // Idling lets the share dialog come up before its window is read.
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Notes");
        Intent send = nextStartedActivity();
        assertEquals("com.example.notes.Send", send.getComponent().getClassName());
        // The text is name, " - ", description, ". See more: " and the link. The description
        // already ends with a period, which gives the double period.
        assertEquals("Shaker pint - A straight conical glass for most ales and lagers.. See more: https://link.example/share",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 35: Google+ gets its share intent; Facebook and Messenger get the SDK's dialog, which ends
     *  at once where the app can't show it. */
    @Test
    public void shareSheetHandsTheGlassToGooglePlusAndFacebook() {
        // Each target uses its package name as its label as well, and that label is the text tap
        // looks for in the dialog.
        for (String app : new String[]{"com.google.android.apps.plus", "com.facebook.orca"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), ShadowResolveInfo.newResolveInfo(app, app, app + ".Send"));
        }
        BeerGlassActivity details = openPint();
        shadowOf(details).clickMenuItem(R.id.action_share);
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "com.google.android.apps.plus");
        // The intent built for the first target carries the glass screen's deep link id as a
        // string extra.
        assertEquals("/socialbeer/glass", nextStartedActivity().getStringExtra("deep_link_id"));
        // The share menu is clicked again before the second target is picked.
        shadowOf(details).clickMenuItem(R.id.action_share);
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "com.facebook.orca");
        // The started FacebookActivity must be finishing at once in this environment.
        assertTrue(start(FacebookActivity.class, nextStartedActivity()).isFinishing());
    }
}
