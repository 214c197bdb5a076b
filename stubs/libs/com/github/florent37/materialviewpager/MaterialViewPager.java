// Stand-in for MaterialViewPager 1.1.x (com.github.florent37:materialviewpager), which no registry serves.
// A FrameLayout holding a ViewPager under a header it builds itself: a coloured area with an image,
// the Toolbar at its top and the tab strip at its bottom. Children given in the layout go on top.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.squareup.picasso.Picasso;

public class MaterialViewPager extends FrameLayout {

    /**
     * Header design of a page, asked for each time a page is selected.
     */
    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    // A fixed id, so that a restored activity puts the pager's fragments back into this pager
    private static final int PAGER_ID = 0x00fffff0;
    public static final int HEADER_HEIGHT_DP = 200;
    private static final int TOOLBAR_HEIGHT_DP = 56;
    private static final int TABS_HEIGHT_DP = 48;

    private final ViewPager viewPager;
    private final FrameLayout header;
    private final ImageView headerImage;
    private final Toolbar toolbar;
    private final PagerSlidingTabStrip pagerTitleStrip;
    private Listener listener;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(PAGER_ID);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyHeaderChanged();
            }
        });

        header = new FrameLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(HEADER_HEIGHT_DP), Gravity.TOP));
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        toolbar = new Toolbar(context);
        header.addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(TOOLBAR_HEIGHT_DP), Gravity.TOP));
        pagerTitleStrip = new PagerSlidingTabStrip(context);
        header.addView(pagerTitleStrip, new LayoutParams(LayoutParams.MATCH_PARENT, dp(TABS_HEIGHT_DP), Gravity.BOTTOM));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public PagerSlidingTabStrip getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        notifyHeaderChanged();
    }

    /**
     * Shows the header design the listener gives for the current page; a null design keeps the
     * header as it is.
     */
    public void notifyHeaderChanged() {
        HeaderDesign design = listener == null ? null : listener.getHeaderDesign(viewPager.getCurrentItem());
        if (design == null) {
            return;
        }
        header.setBackgroundColor(design.getColorRes() != 0
                ? ContextCompat.getColor(getContext(), design.getColorRes()) : design.getColor());
        if (design.getImageUrl() != null) {
            Picasso.with(getContext()).load(design.getImageUrl()).into(headerImage);
        }
    }

    /**
     * Moves the header up with a list scrolled by offset pixels, until only the toolbar and the
     * tabs are left; the toolbar keeps its place.
     */
    void onScrolled(int offset) {
        int shift = Math.min(offset, dp(HEADER_HEIGHT_DP - TOOLBAR_HEIGHT_DP - TABS_HEIGHT_DP));
        header.setTranslationY(-shift);
        toolbar.setTranslationY(shift);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
