/*
 * Binds the view fields of ExplorerMuralActivity by id and clears them again, running
 * NavigationActivity's injector first in both directions so the parent's views are handled too.
 * recyclerView and toolbar are required lookups, which fail when the layout lacks them, while
 * parallaxHeader is an optional lookup that may stay null.
 */
package com.lannora.socialbeer.activity.navigation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class ExplorerMuralActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.navigation.ExplorerMuralActivity target, Object source) {
    NavigationActivity$$ViewInjector.inject(finder, target, source);
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.explorer_recycler_view, "field 'recyclerView'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // Returns null when the layout has no explorer_header, which is why the activity checks this
    // field before each use.
    target.parallaxHeader = finder.findOptionalView(source, R.id.explorer_header);
  }

  public static void reset(com.lannora.socialbeer.activity.navigation.ExplorerMuralActivity target) {
    NavigationActivity$$ViewInjector.reset(target);
    target.recyclerView = null;
    target.toolbar = null;
    target.parallaxHeader = null;
  }
}
