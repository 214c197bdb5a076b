/*
 * Binds the random-breweries screen's reload button from a view source after the parent bindings,
 * and sets it back to null on reset.
 */
package com.lannora.socialbeer.activity.list;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

// Generated code from Butter Knife. Do not modify!
public class RandomBreweriesActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.list.RandomBreweriesActivity target, Object source) {
    // Parent bindings run first, so the fields of PagingRecyclerViewActivity are set before this
    // class adds its own.
    com.lannora.socialbeer.activity.list.PagingRecyclerViewActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // The quoted text names the field in the error that findRequiredView throws when no fabReload
    // view exists.
    view = finder.findRequiredView(source, R.id.fabReload, "field 'reloadButton'");
    target.reloadButton = (com.getbase.floatingactionbutton.FloatingActionButton) view;
  }

  public static void reset(com.lannora.socialbeer.activity.list.RandomBreweriesActivity target) {
    com.lannora.socialbeer.activity.list.PagingRecyclerViewActivity$$ViewInjector.reset(target);

    target.reloadButton = null;
  }
}
