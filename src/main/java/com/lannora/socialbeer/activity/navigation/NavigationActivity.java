/*
 * Base screen for the drawer-navigated pages: a subclass supplies its layout, the drawer menu
 * position to check and that item's id, and onCreate builds the drawer, header, toggle and
 * selection from them. On the very first launch it opens the drawer and starts the intro. It then
 * hands off to NavigationActivityPermissionsDispatcher, which either calls updateProfileInfo or
 * shows one of the two permission dialogs. Picking another drawer item starts that screen as the
 * only activity of a new task. Subclasses must call setSupportActionBar before showProgress or
 * hideProgress, because the progress wheel is created there.
 */
package com.lannora.socialbeer.activity.navigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.request.SendRegistrationToken;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.intro.SocialBeerIntro;
import com.lannora.socialbeer.util.AccountUtils;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sbstrm.appirater.Appirater;

import org.json.JSONObject;

public abstract class NavigationActivity extends SocialBeerActivity implements NavigationView.OnNavigationItemSelectedListener {

    final static String logTag = NavigationActivity.class.getName();
    @InjectView(R.id.drawer)
    DrawerLayout drawer;

    @InjectView(R.id.nav_view)
    NavigationView navigationView;

    @Optional
    @InjectView(R.id.add_button)
    AddFloatingActionButton addButton;


    /**
     * Looked up inside the navigation header during onCreate rather than injected, and filled in
     * by updateProfileInfo.
     */
    TextView userNameView;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private ProgressWheel progressView;
    /**
     * Starts false, so the first showAddButton animates the button in, and hideAddButton does
     * nothing until it has been shown.
     */
    private boolean addButtonShown;
    /**
     * A color resource id, not a resolved color; setThemeColor resolves it when handing it on.
     */
    private int themeColor;


    public int getThemeColor() {
        return themeColor;
    }

    /**
     * Stores the resource id and passes both the resolved color and the id to AppThemeSingleton.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        AppThemeSingleton.getInstance();
        AppThemeSingleton.setThemeColors(getResources().getColor(themeColor), themeColor);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
        // Spins on the toolbar while a page loads (showProgress/hideProgress)
        progressView = new ProgressWheel(this);
        toolbar.addView(progressView, new Toolbar.LayoutParams(Gravity.END));
        if (getDrawerToggle() != null) {
            getDrawerToggle().syncState();
        }

        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayShowTitleEnabled(true);
            bar.setDisplayUseLogoEnabled(false);
            bar.setHomeButtonEnabled(true);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void showProgress() {
        progressView.spin();
    }

    public void hideProgress() {
        progressView.stopSpinning();
    }

    @SuppressLint("NewApi")
    public void applyToolbarElevation() {
        ViewCompat.setElevation(toolbar, getResources().getDimension(R.dimen.appbar_elevation));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain drawer and nav_view, since those injections are not optional;
        // add_button may be absent.
        setContentView(getLayoutResId());

        ButterKnife.inject(this);

        View header = navigationView.getHeaderView(0);

        userNameView = ButterKnife.findById(header, R.id.user_name);

        WikiBeerApplication.getInstance().setActivityClass(getClass());

        setTitle("");

        UiUtils.setTransparentStatusBar(this);
        // Lets the content draw behind the transparent status bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Zero is passed for both the open and close description strings.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, 0, 0);
        drawer.setDrawerListener(drawerToggle);

        navigationView.setNavigationItemSelectedListener(this);
        // getSelectedMenuIndex is a position in the menu, not an item id: OrganicsActivity returns
        // 3 here and R.id.organics from getMenuItemId.
        navigationView.getMenu().getItem(getSelectedMenuIndex()).setChecked(true);

        Appirater.appLaunched(this, 1000, 100);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // On the first launch open the drawer and show the intro
        if (prefs.getBoolean("firstLaunch", true)) {
            drawer.openDrawer(Gravity.START);
            // The flag is cleared before the intro starts, so later launches skip both the open
            // drawer and the intro.
            prefs.edit().putBoolean("firstLaunch", false).apply();
            showIntro();
        }
        // Runs last; when both permissions are already held, updateProfileInfo runs right away
        // within onCreate.
        NavigationActivityPermissionsDispatcher.proceedWithPermissionCheck(this);
    }

    /**
     * Called by the dispatcher once permissions are held. The first time the profile is complete
     * and no email is stored, it saves name and email, then sends the stored GCM token with them
     * to the server; because the email is saved before the request, later calls skip this branch
     * whether or not the send succeeded, and the outcome is only logged.
     */
    void updateProfileInfo() {
        UserProfile profile = AccountUtils.getUserProfile(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (profile.isComplete() && prefs.getString("USER_EMAIL", null) == null) {

            prefs.edit()
                    .putString("USER_NAME", profile.getName())
                    .putString("USER_EMAIL", profile.getEmail())
                    .apply();

            String gcmToken = prefs.getString("GCM_TOKEN", null);

            SendRegistrationToken token = new SendRegistrationToken().setGcmToken(gcmToken).setEmail(profile.getEmail()).setName(profile.getName());
            RestModule.getInstance().execute(token, new RemoteApiListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.d(logTag, "Token Successfully saved in BeerServer");
                }

                @Override
                public void onError(VolleyError error) {
                    Log.e(logTag, "Error saving GCM token", error);
                }
            });
        }
        // The name is shown whenever it is present, even if the profile is not complete.
        if (profile.getName() != null) {
            userNameView.setText(profile.getName());
        }
    }

    /**
     * Tapping "Again" re-runs the dispatcher check, which requests the permissions once more, so
     * this dialog can repeat until they are granted or the user dismisses it.
     */
    void showPermissionRationale(){
        new MaterialDialog.Builder(this)
                .title("Permission Denied")
                .content("This permission is needed in order to identify you and improve your experience")
                .positiveText("Again")
                .negativeText("Dismiss")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        NavigationActivityPermissionsDispatcher.proceedWithPermissionCheck(NavigationActivity.this);
                    }
                })
                .build()
                .show();
    }

    /**
     * Informational only; nothing is retried after OK.
     */
    void showPermissionDenied() {
        new MaterialDialog.Builder(this)
                .title("Permission Denied")
                .content("By denying this permission some important features will not work properly")
                .positiveText("OK")
                .build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and ignores every other one.
        NavigationActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    public void showIntro() {
        startActivityForResult(new Intent(this, SocialBeerIntro.class), 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks this screen's item, because a tap on another drawer item leaves that item shown
        // as checked when the user comes back.
        navigationView.getMenu().getItem(getSelectedMenuIndex()).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawers();

        // Tapping the current screen's own item only closes the drawer.
        if (getMenuItemId() != item.getItemId()) {
            navigateToItem(item.getItemId());
        }
        // Returning true makes NavigationView show the tapped item as selected.
        return true;
    }

    /**
     * Each known id logs an event and opens its screen; ids not listed are ignored. Settings opens
     * through PreferenceActivity.launch, so it does not clear the task.
     */
    public void navigateToItem(int itemId) {
        switch (itemId) {
            case R.id.explorer:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("Explorer");
                launchActivity(ExplorerActivity.class);
                break;
            case R.id.all_explorer:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("ExplorerMural");
                launchActivity(ExplorerMuralActivity.class);
                break;

            case R.id.availability_explorer:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("Availability");
                launchActivity(AvailabilityExplorerActivity.class);
                break;

            case R.id.beerProfile:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("BeerProfile");
                launchActivity(BeerProfileActivity.class);
                break;

            case R.id.glassware:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("Glassware");
                launchActivity(GlasswareActivity.class);
                break;

            case R.id.organics:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("Organics");
                // Organics opens only from the purchase dialog's result callback; onBillingError
                // is empty, so the user stays on the current screen.
                WikiBeerApplication.getInstance().showPurchaseDialog(this, "Organics", "Explore for Organic beers and breweries.", new IBillingListener() {
                    @Override
                    public void onBillingResult(IabResult result) {
                        launchActivity(OrganicsActivity.class);
                    }

                    @Override
                    public void onBillingError(String message) {
                    }
                });
                break;

            case R.id.premium:
                WikiBeerApplication.getInstance().getEventsLogger().logEvent("Premium");
                launchActivity(PremiumActivity.class);
                break;

            case R.id.nav_settings:
                PreferenceActivity.launch(this);
                break;
        }
    }

    public AddFloatingActionButton getAddButton() {
        return addButton;
    }

    /**
     * The flag guard stops the animation from restarting; cancelling first stops any running hide
     * before scaling back to 1 over 200 ms.
     */
    public void showAddButton() {
        if (!addButtonShown && addButton != null) {
            ViewPropertyAnimator.animate(addButton).cancel();
            ViewPropertyAnimator.animate(addButton).scaleX(1f).scaleY(1f).setDuration(200L).start();
            addButtonShown = true;
        }
    }

    /**
     * Mirror of showAddButton: it scales the button to 0 and only acts when the button is
     * currently shown.
     */
    public void hideAddButton() {
        if (addButtonShown && addButton != null) {
            ViewPropertyAnimator.animate(addButton).cancel();
            ViewPropertyAnimator.animate(addButton).scaleX(0f).scaleY(0f).setDuration(200L).start();
            addButtonShown = false;
        }
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after the drawer state has been restored so the toolbar icon matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home tap and opens or closes the drawer; any other item falls
        // through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public <T extends NavigationActivity> void launchActivity(Class<T> clazz) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        // CLEAR_TASK together with NEW_TASK leaves the target as the only activity in its task, so
        // Back leaves the app instead of returning to the previous screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Layout inflated in onCreate; it must hold the views injected above.
     */
    abstract protected int getLayoutResId();

    abstract protected int getSelectedMenuIndex();

    abstract protected int getMenuItemId();
}
