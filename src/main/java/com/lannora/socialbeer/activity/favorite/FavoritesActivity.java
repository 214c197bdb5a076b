/*
 * Shows the user's favourites as pages of a MaterialViewPager, one per type in tabTypes, each with
 * a header colour and banner for its type. onCreate sets up the toolbar and pager. Both the header
 * listener and getTabColorRes index tabTypes by page position, so the array must stay in step with
 * FavoritesPagerAdapter's pages. Up navigation behaves like back.
 */
package com.lannora.socialbeer.activity.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.adapter.FavoritesPagerAdapter;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.ImageProvider;
import com.lannora.socialbeer.util.UiUtils;

/**
 * The user's favourites in four tabs: beers, breweries, guilds and glasses, each in its type's
 * colour.
 */
public class FavoritesActivity extends SocialBeerActivity {

    /**
     * The type of each tab, in the order of FavoritesPagerAdapter's pages.
     */
    private static final EExplorerType[] tabTypes = {EExplorerType.BEER, EExplorerType.BREWERY, EExplorerType.GUILD, EExplorerType.GLASS};

    private MaterialViewPager viewPager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FavoritesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setTitle("");
        // The layout must contain materialViewPager; otherwise viewPager is null and the calls
        // below throw NullPointerException.
        viewPager = ButterKnife.findById(this, R.id.materialViewPager);

        UiUtils.setTransparentStatusBar(this);
        UiUtils.setupToolbar(this, viewPager.getToolbar());

        viewPager.getViewPager().setAdapter(new FavoritesPagerAdapter(getSupportFragmentManager(), true));
        viewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Looked up for each page: page 2 gives the GUILD colour and banner. A page index
                // past the end of the array throws ArrayIndexOutOfBoundsException.
                return HeaderDesign.fromColorResAndUrl(DrawableFactory.getExplorerTitleRes(tabTypes[page]),
                        ImageProvider.getExplorerBannerUrl(tabTypes[page]));
            }
        });
        // A limit of four with four pages keeps every page in memory, so switching tabs does not
        // rebuild them.
        viewPager.getViewPager().setOffscreenPageLimit(tabTypes.length);
        // Binds the title strip to the inner pager so the tab titles follow page changes.
        viewPager.getPagerTitleStrip().setViewPager(viewPager.getViewPager());
    }

    /**
     * The colour resource of the tab shown; details opened from it take this colour.
     */
    public int getTabColorRes() {
        // Reads the current page at call time; for example, page 1 gives the BREWERY colour.
        return DrawableFactory.getExplorerTitleRes(tabTypes[viewPager.getViewPager().getCurrentItem()]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button acts like the back key, returning to whatever screen
            // opened this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
