package com.lannora.socialbeer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;

public class ConnectionUtilts {

    /**
     * True as soon as any network reports CONNECTED. False when the connectivity service or its
     * network list is unavailable.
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


    public static void showNoConnectionDialog(Context ctx, int mensageId) {
        MaterialDialog alertDialog = new MaterialDialog.Builder(ctx).a("").b("No internet connection detected. This feature require internet connection.").h(2131296511).c(android.R.color.white).g(android.R.color.white).q(mensageId).j(android.R.color.white).a(new MaterialDialog.ButtonCallback() {
            @Override
            public void b(MaterialDialog dialog) {
                super.b(dialog);
            }
        }).b();
        // The animation style is set after the dialog is built and before show(), so it applies
        // from the first appearance.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;
        alertDialog.show();
    }
}
