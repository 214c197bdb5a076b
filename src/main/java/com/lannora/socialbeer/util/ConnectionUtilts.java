/*
 * Checks network connectivity and shows a fixed no-connection dialog in white text over a
 * background color resource chosen by the caller.
 */
package com.lannora.socialbeer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;

public class ConnectionUtilts {

    /**
     * True as soon as any network reports CONNECTED; a missing service, or an empty or null
     * network list, gives false.
     */
    public static boolean isConnected(Context context) {
        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }


    public static void showNoConnectionDialog(Context ctx, int colorRes) {
        // The title is empty, and the positive callback only calls the default handler.
        MaterialDialog alertDialog = new MaterialDialog.Builder(ctx).title("").content("No internet connection detected. This feature require internet connection.").positiveText(R.string.ok).titleColorRes(android.R.color.white).contentColorRes(android.R.color.white).backgroundColorRes(colorRes).positiveColorRes(android.R.color.white).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
            }
        }).build();
        // The animation style is set on the window attributes before show so it applies to the
        // opening transition.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;
        alertDialog.show();
    }
}
