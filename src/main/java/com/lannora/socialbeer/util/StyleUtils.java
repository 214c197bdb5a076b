/*
 * Holds ButterKnife Action and Setter constants that style a group of views in one call, passing
 * each view and its index. The two Roboto typefaces load once when the class is first used, so the
 * application instance must already exist by then. The font actions apply them only while custom
 * fonts are enabled. The setters take a resolved color int, not a resource id, and ignore the
 * index.
 */
package com.lannora.socialbeer.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Action;
import butterknife.ButterKnife.Setter;

import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.widget.button.SheetFab;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class StyleUtils {

    /**
     * Shared by every view the font actions touch, so the font files are read from assets once per
     * process.
     */
    static Typeface thinTypeface = Typeface.createFromAsset(WikiBeerApplication.getInstance().getAssets(), "fonts/Roboto-Thin.ttf");
    static Typeface lightTypeface = Typeface.createFromAsset(WikiBeerApplication.getInstance().getAssets(), "fonts/Roboto-Light.ttf");

    public static final Action<TextView> lightFontAction = new Action() {

        @Override
        public void apply(View view, int index) {
            applyLightFont((TextView) view, index);
        }

        public void applyLightFont(TextView view, int index) {
            // With custom fonts turned off, the view keeps whatever typeface it already had;
            // nothing is reset.
            if (UiUtils.isCustomFontEnabled()) {
                view.setTypeface(lightTypeface);
            }
        }
    };

    public static final Action<TextView> thinFontAction = new Action() {

        @Override
        public void apply(View view, int index) {
            applyThinFont((TextView) view, index);
        }

        public void applyThinFont(TextView view, int index) {
            if (UiUtils.isCustomFontEnabled()) {
                view.setTypeface(thinTypeface);
            }
        }
    };

    public static final Setter<TextView, Integer> textColorSetter = new Setter() {

        /** Set {@code color} on {@code view} at {@code index}. */
        @Override
        public void set(View view, Object value, int index) {
            // The value must be an Integer color; the cast fails for any other type.
            applyTextColor((TextView) view, (Integer) value, index);
        }

        public void applyTextColor(TextView view, Integer color, int index) {
            view.setTextColor(color);
        }
    };

    public static final Setter<EditText, Integer> hintColorSetter = new Setter() {

        /** Set {@code color} on {@code view} at {@code index}. */
        @Override
        public void set(View view, Object value, int index) {
            applyHintColor((EditText) view, (Integer) value, index);
        }

        public void applyHintColor(EditText view, Integer color, int index) {
            view.setHintTextColor(color);
        }
    };


    public static final Setter<SheetFab, Integer> sheetFabTintSetter = new Setter() {

        /** Set {@code color} on {@code view} at {@code index}. */
        @Override
        public void set(View view, Object value, int index) {
            applyTintColor((SheetFab) view, (Integer) value, index);
        }

        public void applyTintColor(SheetFab view, Integer color, int index) {
            // One color for all states, so pressed and disabled states look the same as normal.
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    };

    public static final Setter<FloatingActionButton, Integer> fabColorSetter = new Setter() {

        /** Set {@code color} on {@code view} at {@code index}. */
        @Override
        public void set(View view, Object value, int index) {
            applyFabColors((FloatingActionButton) view, (Integer) value, index);
        }

        public void applyFabColors(FloatingActionButton view, Integer color, int index) {
            // The pressed color keeps the same hue with its HSV value cut by a tenth, so a value
            // of 0.8 becomes 0.72.
            view.setColorNormal(color);
            view.setColorPressed(ColorUtil.darken(color));
        }
    };

    public static final Setter<ImageView, Integer> imageTintSetter = new Setter() {

        @Override
        public void set(View view, Object value, int index) {
            applyImageTint((ImageView) view, (Integer) value, index);
        }

        public void applyImageTint(ImageView view, Integer color, int index) {
            // Mutating first gives this view its own drawable state, so other views sharing the
            // same drawable are not tinted too. SRC_IN keeps the drawable's shape and alpha but
            // replaces its colors. The view must already have a drawable.
            view.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    };

    /**
     * Every view gets its own new GradientDrawable, so one setter used across views shares no
     * drawable state.
     */
    public static final Setter<View, Integer> gradientBackgroundSetter = new Setter() {

        /** Sets a fixed top-to-bottom gradient background on {@code view}; the value is ignored. */
        @Override
        public void set(View view, Object value, int index) {
            applyGradientBackground(view, (Integer) value, index);
        }

        public void applyGradientBackground(View view, Integer color, int index) {
            int[] colors = {0xff616261, 0xff131313};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            // A zero radius keeps square corners.
            gradientDrawable.setCornerRadius(0f);
            view.setBackgroundDrawable(gradientDrawable);
        }
    };


}
