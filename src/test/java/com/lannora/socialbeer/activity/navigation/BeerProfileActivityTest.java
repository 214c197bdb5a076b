package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.beerify.rest.bzstart.request.GetUserRequest;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 58 (the beer profile) and 63 (the device owner's identity and token, on every drawer screen). */
public class BeerProfileActivityTest extends AppTest {

    /** Gives the device an owner profile and grants the contacts permissions the drawer screens ask for. */
    public static void owner(String name, String email) {
        deviceOwner(name, email);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PROFILE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BeerProfileActivity profileOf(String name, String email) throws Exception {
        notFirstLaunch();
        owner(name, email);
        final BeerProfileActivity activity = start(BeerProfileActivity.class);
        assertTrue(idleUntil(() -> text(activity, R.id.user_points_text).length() > 0));
        return activity;
    }

    /** Job 58: the profile screen shows the owner's points and level from the BeerServer. */
    @Test
    public void profileShowsPointsAndLevelFromTheBeerServer() throws Exception {
        BeerProfileActivity activity = profileOf("Ann", "ann@mail.example");
        assertEquals("Ann", text(activity, R.id.user_full_name));
        assertEquals("70 Points", text(activity, R.id.user_points_text));
        assertEquals("Taster", text(activity, R.id.user_about));
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressBar);
        assertEquals(149, progress.getMax());
        assertEquals(70, progress.getProgress());
    }

    /** An owner the BeerServer does not know yet is created there, with the stored token, as a novice. */
    @Test
    public void unknownOwnerIsCreatedAsANovice() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("GCM_TOKEN", "token-gus").commit();
        BeerProfileActivity activity = profileOf("Gus", "gus@mail.example");
        assertEquals("0 Points", text(activity, R.id.user_points_text));
        assertEquals("Novice", text(activity, R.id.user_about));
        assertEquals("Gus", beerServer(new GetUserRequest("gus@mail.example")).getString("name"));
    }

    /** Without an e-mail address the profile can't be loaded: a dialog says so. */
    @Test
    public void profileWithoutEmailIsRefused() {
        notFirstLaunch();
        owner("Hal", null);
        start(BeerProfileActivity.class);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unable to get account information for your profile.", dialog.getContentView().getText().toString());
    }

    /** Job 63: a drawer screen stores the owner's name and e-mail, shows the name and sends the token. */
    @Test
    public void ownerIsStoredShownAndRegisteredWithTheToken() throws Exception {
        notFirstLaunch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("GCM_TOKEN", "token-ida").commit();
        owner("Ida", "ida@mail.example");
        ExplorerActivity activity = start(ExplorerActivity.class);
        assertEquals("Ida", activity.userNameView.getText().toString());
        assertEquals("Ida", prefs.getString("USER_NAME", null));
        assertEquals("ida@mail.example", prefs.getString("USER_EMAIL", null));
        assertEquals("Ida", beerServer(new GetUserRequest("ida@mail.example")).getString("name"));
    }

    /** Denied contacts permissions: nothing is read or stored, and the screen says what is lost. */
    @Test
    public void deniedContactsPermissionStoresNothing() {
        notFirstLaunch();
        ExplorerActivity activity = start(ExplorerActivity.class);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PROFILE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("By denying this permission some important features will not work properly",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(activity).getString("USER_EMAIL", null));
    }
}
