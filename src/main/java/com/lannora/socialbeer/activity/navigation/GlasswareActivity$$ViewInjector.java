/*
 * Binds GlasswareActivity's MaterialViewPager after running NavigationActivity's binding, and
 * reset clears the parent's fields before mViewPager. The pager is a required lookup, so binding
 * fails when the layout lacks materialViewPager.
 */
package com.lannora.socialbeer.activity.navigation;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;
import com.github.florent37.materialviewpager.MaterialViewPager;

public class GlasswareActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.navigation.GlasswareActivity target, Object source) {
    NavigationActivity$$ViewInjector.inject(finder, target, source);
    target.mViewPager = (MaterialViewPager) finder.findRequiredView(source, R.id.materialViewPager, "field 'mViewPager'");
  }

  public static void reset(com.lannora.socialbeer.activity.navigation.GlasswareActivity target) {
    NavigationActivity$$ViewInjector.reset(target);
    target.mViewPager = null;
  }
}
