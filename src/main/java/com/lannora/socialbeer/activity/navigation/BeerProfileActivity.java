/*
 * Shows the signed-in user's beer profile (name, level description, points progress and level
 * image) and recolours the screen with the level's colour. updateProfileInfo reads the stored
 * account, then fetchUser asks the server for the user by email. A null dataObject hands over to
 * createUser, which registers the user, and both requests feed the same parsing and showProfile
 * path. Failures go through handleError, which on a lost connection waits for the network and
 * retries fetchUser. backgroundHelper switches between loading, content and error states and must
 * exist before any request starts.
 */
package com.lannora.socialbeer.activity.navigation;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.bzstart.model.UserLevel;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.parser.UserProfileParser;
import com.lannora.beerify.rest.bzstart.request.CreateUserRequest;
import com.lannora.beerify.rest.bzstart.request.GetUserRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.favorite.FavoritesActivity;
import com.lannora.socialbeer.activity.profile.ProfileBeersActivity;
import com.lannora.socialbeer.activity.profile.ProfileBreweriesActivity;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.util.AccountUtils;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.util.UiUtils;
import com.lannora.socialbeer.viewhelper.BackgroundViewHelper;
import com.lannora.socialbeer.widget.CircleTransform;
import com.lannora.socialbeer.widget.button.CircleButton;
import com.lannora.vending.NetworkReceiver;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class BeerProfileActivity extends NavigationActivity {

    static final String TAG = BeerProfileActivity.class.getName();

    /**
     * BeerProfileActivity$$ViewInjector assigns these fields by the same ids from within the
     * package, so they cannot be private and stay null until it runs.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.user_profile_photo)
    ImageView profileImage;

    @InjectView(R.id.user_full_name)
    TextView name;

    @InjectView(R.id.user_about)
    TextView description;
    @InjectView(R.id.beer_profile_activity_beers)
    CircleButton beers;
    @InjectView(R.id.beer_profile_activity_breweries)
    CircleButton breweries;
    @InjectView(R.id.beer_profile_activity_favorites)
    CircleButton favorites;
    @InjectView(R.id.profile)
    FrameLayout profile;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.user_points_text)
    TextView pointsView;

    /**
     * Recreated on every updateProfileInfo call and used by every request callback to report its
     * state, so it must be set before fetchUser or createUser runs.
     */
    BackgroundViewHelper backgroundHelper;

    /**
     * Starts as the stored account profile and is replaced by the server's parsed profile after a
     * successful fetch or create. The click handlers do nothing while it is null.
     */
    UserProfile userProfile;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_beer_profile;
    }

    @Override
    protected int getSelectedMenuIndex() {
        return 0;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.beerProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below dereference toolbar, the three buttons, profile and progressBar, so
        // those views must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        applyToolbarElevation();
        // Uses a fixed colour, the same literal given to BackgroundViewHelper, until showProfile
        // reapplies the colour of the user's level.
        applyTheme(Color.parseColor("#EF6C00"));
        bindFavoritesClick();
        bindBeersClick();
        bindBreweriesClick();
    }

    /**
     * Rereads the stored account on each call. A complete profile triggers fetchUser; otherwise
     * the error state shows, plus a dialog whose positive callback only calls the base
     * implementation, so no retry follows.
     */
    @Override
    void updateProfileInfo() {
        super.updateProfileInfo();
        userProfile = AccountUtils.getUserProfile(this);
        backgroundHelper = new BackgroundViewHelper(this, Color.parseColor("#EF6C00"));
        if (userProfile.isComplete()) {
            fetchUser();
        } else {
            backgroundHelper.showError(true);
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("Profile")
                    .content("Unable to get account information for your profile.")
                    .positiveText(R.string.ok)
                    .titleColorRes(android.R.color.white)
                    .contentColorRes(android.R.color.white)
                    .backgroundColor(AppThemeSingleton.getInstance().primaryColor)
                    .positiveColorRes(android.R.color.white)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                        }
                    })
                    .build();
            // The fade style is set on the window attributes before show so that it applies when
            // the dialog appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
            dialog.show();
        }
    }

    /**
     * Called from onCreate with the fixed colour and again from showProfile with the level colour,
     * so the last call decides the theme and the colour pair recorded in AppThemeSingleton.
     */
    private void applyTheme(int color) {
        UiUtils.applyToolbarColor(this, color, toolbar);
        ButterKnife.apply(Arrays.asList(
                beers,
                breweries,
                favorites
        ), StyleUtils.imageTintSetter, color);
        profile.setBackgroundColor(color);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // SRC_IN keeps the progress drawable's alpha but paints its pixels white, so the filled
        // part stays white whatever theme colour is set.
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        AppThemeSingleton.setThemeColors(color, Color.WHITE);
    }

    private void bindFavoritesClick() {
        // Unlike the beers and breweries buttons, this one opens FavoritesActivity without passing
        // the profile.
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfile != null) {
                    WikiBeerApplication.getInstance().getEventsLogger().logEvent("BeerProfile_Favorites");
                    FavoritesActivity.start(BeerProfileActivity.this);
                }
            }
        });
    }

    private void bindBeersClick() {
        beers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfile != null) {
                    WikiBeerApplication.getInstance().getEventsLogger().logEvent("BeerProfile_myBeers");
                    ProfileBeersActivity.start(BeerProfileActivity.this, userProfile);
                }
            }
        });
    }

    private void bindBreweriesClick() {
        breweries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfile != null) {
                    WikiBeerApplication.getInstance().getEventsLogger().logEvent("BeerProfile_myBriweries");
                    ProfileBreweriesActivity.start(BeerProfileActivity.this, userProfile);
                }
            }
        });
    }

    /**
     * The name is always set, but points, progress, description, image and theme change only when
     * the profile has a level; without one the earlier values remain. Example: 120 points with a
     * level threshold of 500 shows "120 Points" and a bar 24% full.
     */
    private void showProfile(UserProfile profile) {
        name.setText(profile.getName());
        UserLevel level = profile.getLevel();
        if (level != null) {
            pointsView.setText(String.format("%s Points", profile.getPoints()));
            progressBar.setMax(level.getMaxThreshold());
            progressBar.setProgress(profile.getPoints());
            description.setText(level.getDescription());
            Uri uri = Uri.parse(level.getImageUrl());
            // getDimension returns pixels as a float and the cast truncates. Width and height get
            // the same value, so centerCrop yields a square before CircleTransform is applied.
            int dimension = (int) getResources().getDimension(R.dimen.beer_stein_side);
            Picasso.with(this).load(uri).resize(dimension, dimension).centerCrop().transform(new CircleTransform()).into(profileImage);
            applyTheme(level.getColor());
        }
    }

    /**
     * Shows loading, then requests the user by the stored email. A non-null dataObject is parsed
     * into userProfile and shown; a null one is treated as an unknown user and passed to
     * createUser. A JSON failure shows the server-error state.
     */
    final void fetchUser() {
        backgroundHelper.showLoading(true);
        RestModule.getInstance().execute(new GetUserRequest(userProfile.getEmail()), new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case leads to createUser.
                    if (!response.isNull("dataObject")) {
                        userProfile = new UserProfileParser().parseProfile(response.getJSONObject("dataObject"));
                        showProfile(userProfile);
                        backgroundHelper.showContent(false);
                    } else {
                        createUser();
                    }
                } catch (JSONException e) {
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                    backgroundHelper.showServerError(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
                handleError(error);
            }
        });
    }

    /**
     * Registers the account with email, name and the GCM_TOKEN saved in the default preferences,
     * which is null when none was stored. Unlike fetchUser, a null dataObject here is final and
     * shows the server error.
     */
    protected void createUser() {
        backgroundHelper.showLoading(true);
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("GCM_TOKEN", null);
        CreateUserRequest request = new CreateUserRequest(userProfile.getEmail(), userProfile.getName());
        request.setGcmToken(token);
        RestModule.getInstance().execute(request, new RemoteApiListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (!response.isNull("dataObject")) {
                        userProfile = new UserProfileParser().parseProfile(response.getJSONObject("dataObject"));
                        showProfile(userProfile);
                        backgroundHelper.showContent(false);
                    } else {
                        backgroundHelper.showServerError(true);
                    }
                } catch (JSONException e) {
                    VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
                    backgroundHelper.showServerError(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage(), error);
                handleError(error);
            }
        });
    }

    /**
     * NoConnectionError shows the offline state and waits for the network, TimeoutError and
     * ServerError share the server-error state, and any other VolleyError shows the generic error.
     * Only the offline case retries, and it always restarts at fetchUser, even when createUser
     * failed.
     */
    private void handleError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            backgroundHelper.showNoConnection(true);
            listenForNetwork();
        } else if (error instanceof TimeoutError || error instanceof ServerError) {
            backgroundHelper.showServerError(true);
        } else {
            backgroundHelper.showError(true);
        }
    }

    /**
     * The first network-available event stops observing and calls fetchUser again. Lost-network
     * events are ignored.
     */
    private void listenForNetwork() {
        WikiBeerApplication.getInstance().addNetworkObserver(new NetworkReceiver.INetworkObserver() {
            @Override
            public void onNetworkLost() {

            }

            @Override
            public void onNetworkAvailable() {
                WikiBeerApplication.getInstance().stopNetworkObserving();
                fetchUser();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_donate_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three items inflated above are handled here and consume the event by returning true.
        // Any other id goes to the parent.
        switch (item.getItemId()) {
            case R.id.navigation_item_search:
                SearchActivity.start(this, EExplorerType.ALL);
                break;
            case R.id.navigation_item_donate:
                new DonationFragment().showIn(this);
                break;
            case R.id.navigation_item_settings:
                PreferenceActivity.launch(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
