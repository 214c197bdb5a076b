package com.lannora.socialbeer.util;

import android.graphics.Color;

/**
 * Picks a colour for a key from a fixed palette, so the same key always gets the same colour.
 */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B);

    public static final ColorGenerator DEFAULT = new ColorGenerator(
            0xFFD32F2F, 0xFF7B1FA2, 0xFF303F9F, 0xFF0288D1, 0xFF00796B, 0xFF388E3C, 0xFFF57C00, 0xFF5D4037);

    public static final ColorGenerator TRANSPARENT = new ColorGenerator(Color.TRANSPARENT);

    private final int[] colors;

    private ColorGenerator(int... colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
