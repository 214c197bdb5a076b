package com.lannora.socialbeer.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import com.lannora.socialbeer.R;

public class ColorUtil {

    public enum EGeneratorType {
        DEFAULT,
        MATERIAL,
        TRANSPARENT
    }

    /**
     * Darkens a color by reducing its HSV value by 10%.
     *
     * @param color      the color to darken
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Example: an HSV value of 0.8 becomes 0.72. Alpha is not carried through HSV, so the
        // result is always fully opaque.
        hsv[2] *= 0.9f; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * A null type throws NullPointerException at the switch.
     */
    public static ColorGenerator getGenerator(EGeneratorType type) {
        ColorGenerator generator = null;
        switch (type) {
            case MATERIAL:
                generator = ColorGenerator.MATERIAL;
                break;
            case DEFAULT:
                generator = ColorGenerator.DEFAULT;
                break;
            case TRANSPARENT:
                generator = ColorGenerator.TRANSPARENT;
                break;
        }
        return generator;
    }

    /**
     * new TypedValue().data is 0, so the attribute resolves against the theme alone, with no extra
     * style resource.
     */
    public static int getThemeColorPrimary(Context ctx) {
        // Access the theme
        Resources.Theme theme = ctx.getTheme();

        // Specify the attribute for which you need the corresponding color
        int[] attrs = {R.attr.colorPrimary};

        // Obtain an array of colors for the specified attribute; TypedArray is an array-like container
        TypedArray typedArray = theme.obtainStyledAttributes(new TypedValue().data, attrs);

        // Give default color here
        int defaultColor = typedArray.getColor(0, 0);

        // Release the typedArray
        typedArray.recycle();
        // Returns 0 (transparent) when the theme does not define colorPrimary.
        return defaultColor;
    }

    public static int getThemeColorSecondary(Context ctx) {
        // Access the theme
        Resources.Theme theme = ctx.getTheme();

        // Specify the attribute for which you need the corresponding color
        int[] attrs = {R.attr.colorSecondary};

        // Obtain an array of colors for the specified attribute; TypedArray is an array-like container
        TypedArray typedArray = theme.obtainStyledAttributes(new TypedValue().data, attrs);

        // Give default color here
        int defaultColor = typedArray.getColor(0, 0);

        // Release the typedArray
        typedArray.recycle();
        // Returns 0 (transparent) when the theme does not define colorSecondary.
        return defaultColor;
    }
}
