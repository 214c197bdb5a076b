// Stand-in for MaterialViewPager 1.1.x (com.github.florent37:materialviewpager), which no registry serves:
// the colour and image a page shows in the header.
package com.github.florent37.materialviewpager.header;

public class HeaderDesign {

    private int color;
    private int colorRes;
    private String imageUrl;

    public static HeaderDesign fromColorAndUrl(int color, String imageUrl) {
        HeaderDesign design = new HeaderDesign();
        design.color = color;
        design.imageUrl = imageUrl;
        return design;
    }

    public static HeaderDesign fromColorResAndUrl(int colorRes, String imageUrl) {
        HeaderDesign design = new HeaderDesign();
        design.colorRes = colorRes;
        design.imageUrl = imageUrl;
        return design;
    }

    public int getColor() {
        return color;
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
