/*
 * Binds the base class's views first and then the optional reload button. reset clears them in the
 * same order, so one call covers all injected views of RandomBeersActivity.
 */
package com.lannora.socialbeer.activity.list;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class RandomBeersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RandomBeersActivity target, Object source) {
    PagingRecyclerViewActivity$$ViewInjector.inject(finder, target, source);
    target.reloadButton = (FloatingActionButton) finder.findOptionalView(source, R.id.reload_btn);
  }

  public static void reset(RandomBeersActivity target) {
    PagingRecyclerViewActivity$$ViewInjector.reset(target);
    target.reloadButton = null;
  }
}
