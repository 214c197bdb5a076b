/*
 * Shows one beer's variations inside a MaterialViewPager with a single list page, a beer-image
 * header and a button that opens beer creation. start packs the beer's id, name, image and a color
 * into extras; onCreate inflates the layout, injects views, restores that state, styles the
 * toolbar, then wires the pager adapter, header design and a one-shot layout listener. The list
 * fragment loads its first page only after the pager has been laid out. getBeerId exposes the beer
 * id to other code.
 */
package com.lannora.socialbeer.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.variations.BeerVariationsListFragment;
import com.lannora.socialbeer.util.UiUtils;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class BeerVariationsActivity extends SocialBeerActivity {

    /**
     * Filled by ButterKnife.inject in onCreate, so these are null before that call.
     */
    @InjectView(R.id.materialViewPager)
    MaterialViewPager mViewPager;
    @InjectView(R.id.addButton)
    AddFloatingActionButton addButton;

    private String beerId;
    String beerName;
    private String beerImage;
    int color;
    BeerVariationsListFragment listFragment;

    /**
     * The string keys written here must match those read in restoreState and written in
     * onSaveInstanceState.
     */
    public static void start(Activity currentActivity, Beer beer, int color){
        Intent intent = new Intent(currentActivity, BeerVariationsActivity.class);

        Bundle extras = new Bundle();
        extras.putString("BEER_ID", beer.getId());
        extras.putString("BEER_NAME", beer.getName());
        extras.putString("BEER_IMAGE", beer.getImageUrl());
        extras.putInt("COLOR", color);

        intent.putExtras(extras);
        currentActivity.startActivity(intent);
    }

    /**
     * A missing COLOR entry reads as 0, since getInt defaults to 0.
     */
    protected void restoreState(Bundle bundle){
        if(bundle != null){
            beerName = bundle.getString("BEER_NAME");
            beerId = bundle.getString("BEER_ID");
            beerImage = bundle.getString("BEER_IMAGE");
            color = bundle.getInt("COLOR");
        }else{
            beerId = getIntent().getExtras().getString("BEER_ID");
            beerName = getIntent().getExtras().getString("BEER_NAME");
            beerImage = getIntent().getExtras().getString("BEER_IMAGE");
            color = getIntent().getExtras().getInt("COLOR");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("BEER_ID", beerId);
        outState.putString("BEER_NAME", beerName);
        outState.putString("BEER_IMAGE", beerImage);
        outState.putInt("COLOR", color);

        super.onSaveInstanceState(outState);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Falls back to a fixed header image URL when the beer has no image.
     */
    final String getHeaderImageUrl(){
        return beerImage != null ? beerImage : "http://www.benekeith.com/images/gallery/3074/mood_other_beers.jpg";
    }

    public String getBeerId() {
        return beerId;
    }

    /**********************************
                 Lifecycle
     **********************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, or the required views would not be
        // found.
        setContentView(R.layout.activity_beervariations);
        ButterKnife.inject(this);

        restoreState(savedInstanceState);

        //Apply MaterialViewPager intialization
        setTitle("");
        // This replaces the color restored just above, so the toolbar, header and add button all
        // use the value returned for the BEER explorer type.
        setColor(DrawableFactory.getExplorerTitleRes(EExplorerType.BEER));
        UiUtils.setTransparentStatusBar(this);
        // Lets content draw behind the transparent status bar set on the line before.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        UiUtils.setupToolbar(this, mViewPager.getToolbar());
        UiUtils.applyPrimaryColor(this, color, mViewPager.getToolbar());

        // One fragment instance is reused: getItem hands back this same object for every position,
        // and getCount limits the pager to position 0.
        listFragment = new BeerVariationsListFragment();

        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return listFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The single page is titled with the beer name.
                return beerName;
            }
        });

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Every page gets the same header: the current color plus the beer image or the
                // fallback URL.
                return HeaderDesign.fromColorResAndUrl(color, getHeaderImageUrl());
            }
        });

        //notify the list fragment once the pager has been laid out
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes it fire only for the first layout pass.
                    mViewPager.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);

                    // Posting defers loadFirstPage until after the current layout pass finishes.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            listFragment.loadFirstPage();
                        }
                    });
                }
            });

        // The limit equals the page count, 1 here, so the pager keeps its only page loaded.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());

        //Add button opens the beer creation screen
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current color to the creation screen.
                CreateBeerActivity.launch(BeerVariationsActivity.this, color);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.lannora.socialbeer.R.menu.menu_search, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else is left to the superclass's result.
        boolean response;

        switch (item.getItemId()) {
            case R.id.action_donate:
                new DonationFragment().showIn(this);
                response = true;
                break;
            case R.id.action_settings:
                PreferenceActivity.launch(this);
                response = true;
                break;
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                response = true;
                break;
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }

        return response;
    }
}
