// Stand-in for Appirater (com.sbstrm.appirater), which no registry serves: counts launches and, once
// both thresholds are passed, asks the user to rate the app; Rate opens the app's store page.
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Counts this launch. The prompt shows once the app was first launched daysUntilPrompt days
     * ago and has been launched launchesUntilPrompt times, unless the user rated or declined it.
     */
    public static void appLaunched(final Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", 0);
        if (prefs.getBoolean("dontshow", false)) {
            return;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).apply();

        if (launches >= launchesUntilPrompt
                && System.currentTimeMillis() - firstLaunch >= daysUntilPrompt * DAY_MILLIS) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate " + context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setMessage("If you enjoy using it, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshow", true).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNeutralButton("Remind me later", null)
                    .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshow", true).apply();
                        }
                    })
                    .show();
        }
    }
}
