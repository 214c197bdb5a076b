package com.lannora.socialbeer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lannora.socialbeer.R;
import com.lannora.vending.AppUtils;

import java.io.ByteArrayOutputStream;

public final class UiUtils {

    private UiUtils() {
    }

    /**
     * The bundled Roboto typefaces are always used.
     */
    public static boolean isCustomFontEnabled() {
        return true;
    }

    /**
     * From Lollipop on, the window draws its own system bar backgrounds and the status bar starts
     * transparent. Callers then lay the content out behind it and may colour it.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Colours the toolbar (when given) and, from Lollipop on, the navigation bar with color and the
     * status bar with a darker shade of it. color is a colour value.
     */
    public static void applyToolbarColor(Activity activity, int color, Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ColorUtil.darken(color));
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * applyToolbarColor for a colour resource id.
     */
    public static void applyPrimaryColor(Activity activity, int colorRes, Toolbar toolbar) {
        applyToolbarColor(activity, activity.getResources().getColor(colorRes), toolbar);
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static boolean isDebuggable(Context context) {
        return AppUtils.isDebuggable(context);
    }

    public static boolean isDeviceTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getGridColumnCount(Context context) {
        return context.getResources().getInteger(R.integer.grid_number_of_columns);
    }

    /**
     * Height of the theme's action bar in pixels: where a collapsing header stops under the
     * toolbar.
     */
    public static int getActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    /**
     * Moves the view down by offset through its top margin, on params or, when null, on the
     * view's own layout params.
     */
    public static void setTopOffset(Activity activity, View view, int offset, ViewGroup.MarginLayoutParams params) {
        if (params == null) {
            params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }
        params.topMargin = offset;
        view.setLayoutParams(params);
    }

    /**
     * Opens url in a browser, with name as the chooser title. Offline, the no-connection dialog in
     * colorRes shows instead.
     */
    public static void openWebsite(Activity activity, String name, int colorRes, String url) {
        if (ConnectionUtilts.isConnected(activity)) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), name));
        } else {
            ConnectionUtilts.showNoConnectionDialog(activity, colorRes);
        }
    }

    /**
     * Saves the image shown in imageView to the media store and returns its uri, or null if it
     * could not be saved.
     */
    public static Uri createShareImageUri(Activity activity, ImageView imageView, String title, String description) {
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, description);
        return uri == null ? null : Uri.parse(uri);
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
