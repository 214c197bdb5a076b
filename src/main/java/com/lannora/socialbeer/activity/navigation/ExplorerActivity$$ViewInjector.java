/*
 * Binds ExplorerActivity's view fields after NavigationActivity's injector has filled the
 * inherited ones. The pager is cast to MaterialViewPager while the logo stays a plain View, and
 * reset clears both fields after the parent reset.
 */
package com.lannora.socialbeer.activity.navigation;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;
import com.github.florent37.materialviewpager.MaterialViewPager;

public class ExplorerActivity$$ViewInjector {
  public static void inject(Finder finder, final ExplorerActivity target, Object source) {
    NavigationActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.materialViewPager, "field 'mViewPager'");
    target.mViewPager = (MaterialViewPager) view;
    view = finder.findRequiredView(source, R.id.brewery_detail_brewery_logo, "field 'logo'");
    target.logo = view;
  }

  public static void reset(ExplorerActivity target) {
    NavigationActivity$$ViewInjector.reset(target);
    target.mViewPager = null;
    target.logo = null;
  }
}
