/*
 * Builds the settings screen: the activity styles its toolbar and system bars, then puts a new
 * SettingsFragment into the R.id.contender container. The fragment inflates its preference tree in
 * onCreate and, in onActivityCreated, looks up each entry by key and attaches a click handler.
 * Each handler opens a dialog, sends a view intent, or starts the intro activity. The clear-cache
 * dialog starts a background thread once it is shown. That thread clears the Volley request cache,
 * then fills the progress bar by posting updates to the UI thread.
 */
package com.lannora.socialbeer.activity.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.lannora.beerify.rest.RestModule;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.fragment.AboutDialog;
import com.lannora.socialbeer.fragment.ChangelogDialog;
import com.lannora.socialbeer.fragment.LoveFragment;
import com.lannora.socialbeer.intro.SocialBeerIntro;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.vending.AppUtils;

public class PreferenceActivity extends SocialBeerActivity {

    //region Instantiation functions
    public static void launch(Activity activity) {
        // The explicit intent carries no extras, so the screen needs nothing from the caller.
        Intent intent = new Intent(activity, PreferenceActivity.class);
        activity.startActivity(intent);
    }
    //endregion

    //region Lifecycle functions
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Settings");
        setContentView(R.layout.activity_preferences);

        // The toolbar exists only after setContentView has inflated the layout, so this lookup
        // must come after it.
        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is usable only after setSupportActionBar; the up arrow it enables
        // arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen.toolbar_elevation));

        // One color tints the toolbar and the navigation bar, while the status bar gets a darker
        // shade from ColorUtil.darken.
        int color = getResources().getColor(R.color.beerOrange);
        toolbar.setBackgroundColor(color);

        // Status and navigation bar colors can only be set on API 21 and later, so older devices
        // keep their defaults.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtil.darken(color));
            getWindow().setNavigationBarColor(color);
        }

        // replace removes whatever fragment the container already holds, so running onCreate again
        // after recreation still leaves just one settings fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.contender, new SettingsFragment())
                .commit();
    }
    //endregion

    //region Action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow acts like back and returns to the previous screen instead of starting a
        // parent activity.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    public static class SettingsFragment extends PreferenceFragment {
        //region Lifecycle functions

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every key passed to findPreference below must exist in this XML; a missing key gives
            // null and the chained call throws.
            addPreferencesFromResource(R.xml.preferences);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Handlers are attached here because the preference tree from onCreate exists by now
            // and getActivity() returns the host.
            super.onActivityCreated(savedInstanceState);

            findPreference("clear_cache").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showClearCacheDialog();
                    // Returning true marks the click as handled, so no default preference action
                    // follows.
                    return true;
                }
            });

            // For a version name such as 2.1, the summary reads "Version 2.1".
            findPreference("app_version").setSummary("Version " + AppUtils.getVersionName(getActivity()));

            findPreference("about_dev").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The cast requires the host activity to be an AppCompatActivity; otherwise it
                    // throws ClassCastException.
                    new AboutDialog().showIn((AppCompatActivity) getActivity());
                    return true;
                }
            });

            findPreference("open_source").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showOpenSourceDialog();
                    return true;
                }
            });

            findPreference("change_log").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ChangelogDialog.newInstance(false, getResources().getColor(R.color.beerDarkRed))
                            .showIn((AppCompatActivity) getActivity());
                    return true;
                }
            });

            findPreference("privacy_policy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    openPrivacyPolicy();
                    return true;
                }
            });

            findPreference("show_us_love").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showLoveDialog();
                    return true;
                }
            });

            findPreference("app_intro").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Started without flags, so the intro stacks above settings and back returns
                    // here.
                    Intent i = new Intent(getActivity(), SocialBeerIntro.class);
                    startActivity(i);
                    return true;
                }
            });
        }
        //endregion

        //region Internal functions


        final void showOpenSourceDialog() {
            // The builder inflates the custom view at build time, so the WebView can be looked up
            // before show().
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.pref_open_source)
                    .iconRes(R.mipmap.ic_launcher)
                    .customView(R.layout.dialog_open_source, false)
                    .positiveColorRes(R.color.dialogPositiveColor)
                    .positiveText(android.R.string.ok)
                    .build();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The animation style is written to the window attributes before show(), so it applies
            // to the dialog's entrance.
            layoutParams.windowAnimations = R.style.DialogAnimationSlideUp;
            WebView webView = (WebView) dialog.getCustomView().findViewById(R.id.wv_lib_list);
            // Loads a page bundled in the app's assets folder, not from the network.
            webView.loadUrl("file:///android_asset/opensource.html");
            dialog.show();
        }

        final void openPrivacyPolicy() {
            // ACTION_VIEW with an https Uri lets the system choose a browser; startActivity throws
            // ActivityNotFoundException if no app handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://docs.example/document/privacy-policy"));
            startActivity(intent);
        }

        final void showClearCacheDialog() {
            // progress(false, 100) gives a determinate bar with a maximum of 100.
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.clear_cache)
                    .iconRes(R.mipmap.ic_launcher)
                    .content(R.string.dialog_cache_content)
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 100)
                    .showListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // Work begins on show rather than at build, so the bar is already
                            // visible while it advances.
                            final MaterialDialog dialog = (MaterialDialog) dialogInterface;
                            // Kept for the thread, as getActivity() is null once the screen is left.
                            final Activity activity = getActivity();
                            new Thread(new Runnable() {

                                public void run() {
                                    RestModule.getInstance();
                                    RequestQueue queue = RestModule.getRequestQueue();
                                    // The cache is cleared first on this background thread, so the
                                    // bar starts moving only after clear() returns.
                                    queue.getCache().clear();
                                    // Advance the progress bar step by step until it is full or the dialog is cancelled
                                    while (dialog.getCurrentProgress() != dialog.getMaxProgress() && !dialog.isCancelled()) {
                                        try {
                                            // Each step sleeps 10 ms and adds 1 of 100, so a full
                                            // bar takes roughly 100 × 10 ms = 1 second or more.
                                            Thread.sleep(10);
                                        } catch (InterruptedException e) {
                                            // An interrupt ends the loop early, but the completion
                                            // text below is still set.
                                            break;
                                        }
                                        // Progress may only change on the UI thread, so each
                                        // increment is posted rather than called here; the loop
                                        // condition is read from this thread.
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                dialog.incrementProgress(1);
                                            }
                                        });
                                    }
                                    // Runs after the loop exits for any reason (full, cancelled or
                                    // interrupted), so the completion text appears in each case.
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            dialog.setContent(activity.getString(R.string.text_complete));
                                        }
                                    });
                                }
                            }).start();
                        }
                    })
                    .build();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.windowAnimations = R.style.DialogAnimationSlideUp;
            dialog.show();
        }

        final void showLoveDialog() {
            // The same AppCompatActivity cast as the about dialog applies here.
            new LoveFragment()
                    .showIn((AppCompatActivity) getActivity());
        }
        //endregion
    }

}
