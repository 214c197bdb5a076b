/*
 * Binds the three view fields of ProfileBreweriesActivity to views looked up by id in the given
 * source, then can clear them again; findRequiredView reports the quoted field name when an id is
 * absent.
 */
package com.lannora.socialbeer.activity.profile;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;
import com.github.florent37.materialviewpager.MaterialViewPager;

public class ProfileBreweriesActivity$$ViewInjector
{
    public static void inject(Finder finder, ProfileBreweriesActivity target, Object source)
    {
        target.mViewPager = ((MaterialViewPager)finder.findRequiredView(source, R.id.materialViewPager, "field 'mViewPager'"));
        target.logo = finder.findRequiredView(source, R.id.logo, "field 'logo'");
        target.logoIcon = ((ImageView)finder.findRequiredView(source, R.id.logoIcon, "field 'logoIcon'"));
    }

    /**
     * Nulls the same three fields so the activity no longer holds its views.
     */
    public static void reset(ProfileBreweriesActivity target)
    {
        target.mViewPager = null;
        target.logo = null;
        target.logoIcon = null;
    }
}
