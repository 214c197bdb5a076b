/*
 * Shows the glassware screen as a MaterialViewPager with a single page holding a
 * GlasswareFragment, under a header built from the glassware theme color and a fixed image.
 * onCreate uses the pager's own toolbar as the action bar, colors it, installs the one-page
 * adapter and the header listener, keeps every page loaded and links the title strip to the pager.
 * The options menu offers search, donation and preferences in the same way as
 * ExplorerMuralActivity.
 */
package com.lannora.socialbeer.activity.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.glassware.GlasswareFragment;
import com.lannora.socialbeer.util.UiUtils;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class GlasswareActivity extends NavigationActivity {

    @InjectView(R.id.materialViewPager)
    MaterialViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_glassware;
    }

    @Override
    protected int getSelectedMenuIndex() {
        return 5;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.glassware;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is the toolbar built into the pager rather than a separate toolbar in the
        // layout.
        setSupportActionBar(mViewPager.getToolbar());
        applyToolbarElevation();

        // Set before the getThemeColor reads below, which color the toolbar and the header.
        setThemeColor(R.color.theme_primary_glassware);

        UiUtils.applyPrimaryColor(this, getThemeColor(), getToolbar());

        // Each getItem call builds a new GlasswareFragment; with a count of 1 the only position
        // asked for is 0.
        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return new GlasswareFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Fixed title that the title strip shows for the single page.
                return "Glassware";
            }
        });

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Every page index gets the same header: the theme color resource plus a fixed
                // image address.
                return HeaderDesign.fromColorResAndUrl(
                        getThemeColor(),
                        "http://s1.1zoom.net/prev2/416/415598.jpg");
            }
        });

        // Reads the count from the adapter just set, so this must follow setAdapter; a limit equal
        // to the page count keeps all pages loaded.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        // Linked after the adapter is installed so the strip can read the page titles.
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.glassware, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                SearchActivity.start(this, EExplorerType.ALL);
                return true;
            case R.id.action_donation:
                new DonationFragment().showIn(this);
                return true;
            case R.id.action_preference:
                PreferenceActivity.launch(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
