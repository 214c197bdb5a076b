/*
 * Binds the organics screen's views: first the inherited navigation fields, then the pager, the
 * logo bar and its image. reset clears them in the same order.
 */
package com.lannora.socialbeer.activity.navigation;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.lannora.socialbeer.R;

public class OrganicsActivity$$ViewInjector {
  /**
   * Binds superclass views first. All three views are required.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.navigation.OrganicsActivity target, Object source) {
    // The base fields are bound first, so the drawer and navigation view are set even when a later
    // required view fails.
    NavigationActivity$$ViewInjector.inject(finder, target, source);
    target.viewPager = (MaterialViewPager) finder.findRequiredView(source, R.id.materialViewPager, "field 'viewPager'");
    // logo stays a plain View, so no cast is made.
    target.logo = finder.findRequiredView(source, R.id.icon_bar, "field 'logo'");
    target.logoIcon = (ImageView) finder.findRequiredView(source, R.id.icon_bar_image, "field 'logoIcon'");
  }

  public static void reset(com.lannora.socialbeer.activity.navigation.OrganicsActivity target) {
    // Without this call the inherited drawer fields would keep their views after reset.
    NavigationActivity$$ViewInjector.reset(target);
    target.viewPager = null;
    target.logo = null;
    target.logoIcon = null;
  }
}
