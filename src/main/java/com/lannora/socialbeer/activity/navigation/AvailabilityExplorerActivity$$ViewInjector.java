/*
 * Binds the availability explorer's MaterialViewPager, label view and icon from a view source,
 * after the NavigationActivity bindings, and nulls all three on reset. Each lookup uses
 * findRequiredView, so a missing id stops injection with an error that names the field.
 */
package com.lannora.socialbeer.activity.navigation;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

// Generated code from Butter Knife. Do not modify!
public class AvailabilityExplorerActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.navigation.AvailabilityExplorerActivity target, Object source) {
    com.lannora.socialbeer.activity.navigation.NavigationActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.materialViewPager, "field 'viewPager'");
    target.viewPager = (com.github.florent37.materialviewpager.MaterialViewPager) view;
    view = finder.findRequiredView(source, R.id.availabilityLabelLogo, "field 'logo'");
    // logo is declared as a plain View, so it needs no cast.
    target.logo = view;
    view = finder.findRequiredView(source, R.id.obtainedLogo, "field 'logoIcon'");
    target.logoIcon = (android.widget.ImageView) view;
  }

  public static void reset(com.lannora.socialbeer.activity.navigation.AvailabilityExplorerActivity target) {
    // Reset mirrors inject: the parent fields are cleared first, then this class's three fields.
    com.lannora.socialbeer.activity.navigation.NavigationActivity$$ViewInjector.reset(target);

    target.viewPager = null;
    target.logo = null;
    target.logoIcon = null;
  }
}
