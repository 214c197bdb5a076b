package com.lannora.socialbeer.core;

import com.lannora.socialbeer.util.ColorUtil;

/**
 * The colours of the screen that set them last. Screens with no colour of their own (search, the
 * map picker, the purchase dialog) read them from here.
 */
public class AppThemeSingleton {

    private static AppThemeSingleton instance;

    public int primaryColor;

    public int primaryDarkColor;

    public int themeColor;

    /**
     * A colour resource id, or -1 when the last screen gave none (Color.WHITE is -1 too). The
     * geo-search brewery list falls back to the brewery colour then.
     */
    public int primaryColorRes = -1;

    public static AppThemeSingleton getInstance() {
        if (instance == null) {
            instance = new AppThemeSingleton();
        }
        return instance;
    }

    /**
     * color is a colour value; colorRes is its resource id, or -1 for none.
     */
    public static void setThemeColors(int color, int colorRes) {
        AppThemeSingleton theme = getInstance();
        theme.primaryColor = color;
        theme.primaryDarkColor = ColorUtil.darken(color);
        theme.themeColor = color;
        theme.primaryColorRes = colorRes;
    }
}
