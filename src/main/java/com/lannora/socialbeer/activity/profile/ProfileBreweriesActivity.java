/*
 * Shows one user's brewery list as the only page of a collapsing-header pager whose toolbar, logo
 * and header take the colour of the user's level. The UserProfile arrives in the intent under
 * "USER" via start(), is read by loadUser in onCreate, and is written back under that key by
 * onSaveInstanceState so recreation restores it from the saved bundle. Because the colouring steps
 * and the page title all read userProfile, loadUser must come before them in onCreate. Menu items
 * open search, a donation dialog or preferences.
 */
package com.lannora.socialbeer.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.activity.navigation.PreferenceActivity;
import com.lannora.socialbeer.activity.search.SearchActivity;
import com.lannora.socialbeer.fragment.DonationFragment;
import com.lannora.socialbeer.fragment.profile.ProfileBreweriesListFragment;
import com.lannora.socialbeer.util.UiUtils;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class ProfileBreweriesActivity extends SocialBeerActivity{

	@InjectView(R.id.materialViewPager)
	MaterialViewPager mViewPager;
	@InjectView(R.id.logo)
	View logo;
    @InjectView(R.id.logoIcon)
    ImageView logoIcon;
	
    ProfileBreweriesListFragment listFragment;
	UserProfile userProfile;
	
	/**
	 * Uses the same "USER" key that loadUser and onSaveInstanceState read and write.
	 */
	public static void start(Activity activity, UserProfile user){
		 Intent i = new Intent(activity, ProfileBreweriesActivity.class);
	        Bundle b = new Bundle();
	        b.putSerializable("USER", user);
	        i.putExtras(b);
	        activity.startActivity(i);
	}
	
	/**
	 * On a fresh launch the intent needs extras as built by start(); getExtras() returns null
	 * without them and the cast line throws.
	 */
	protected void loadUser(Bundle savedInstanceState) {
        // restore from the saved state when present, else from the launching intent
        if (savedInstanceState != null) {
            userProfile = ((UserProfile) savedInstanceState.getSerializable("USER"));

        } else {
            userProfile = (UserProfile) getIntent().getExtras().getSerializable("USER");
        }
    }
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("USER", userProfile);

        super.onSaveInstanceState(outState);
    }


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		// Must come after setContentView, because the injected views live in the inflated layout.
		ButterKnife.inject(this);
        setTitle("");
        
        //resolve the catched global intent args
        loadUser(savedInstanceState);
        
        UiUtils.setTransparentStatusBar(this);
		
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        UiUtils.setupToolbar(this, mViewPager.getToolbar());
        // userProfile and its level are dereferenced from here on, so a missing profile fails
        // here.
        UiUtils.applyToolbarColor(this, userProfile.getLevel().getColor(), mViewPager.getToolbar());
        
        logo.setBackgroundColor(userProfile.getLevel().getColor());
        logoIcon.setImageResource(R.drawable.ic_logo_light_on_colored);

        listFragment = new ProfileBreweriesListFragment();
        
        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same fragment instance is handed out for any position; safe only while
                // getCount stays 1.
                return listFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
            return userProfile.getName();
            }
        });
        
        // Header colour and image depend only on the user's level, not on the page index.
        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
            	return HeaderDesign.fromColorAndUrl(userProfile.getLevel().getColor(), userProfile.getLevel().getImageUrl());
            }
        });
        
        // The limit equals the adapter's page count, 1 here.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());
	}

	public UserProfile getUserProfile(){
		return userProfile;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menu_main, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; unmatched ids fall to the base class's result.
        boolean result = true;

        switch (item.getItemId()) {
        
        // Up navigation in the toolbar behaves like pressing back.
        case android.R.id.home:
            onBackPressed();
            break;

        case R.id.action_search:
	        SearchActivity.start(this, EExplorerType.ALL);
	        break;
        case R.id.action_write_review:
            new DonationFragment().showIn(this);
            break;
        case R.id.action_preference:
            PreferenceActivity.launch(this);
            break;

        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

}
