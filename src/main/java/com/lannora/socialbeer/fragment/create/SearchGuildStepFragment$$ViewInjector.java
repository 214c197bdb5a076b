package com.lannora.socialbeer.fragment.create;

import android.view.View;

import butterknife.ButterKnife.Finder;

/**
 * Binds views by resource id, and findRequiredView throws if one is missing. The shared widgets
 * use the same ids as the brewery step. Only the guild text view's id differs.
 */
public class SearchGuildStepFragment$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.SearchGuildStepFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131820843, "field 'searchField'");
    target.searchField = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, 2131820844, "field 'micButton'");
    target.micButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131820845, "field 'searchButton'");
    target.searchButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131820849, "field 'resultsView'");
    target.resultsView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, 2131820850, "field 'guild'");
    target.guild = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131820846, "field 'progress'");
    target.progress = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, 2131820847, "field 'error'");
    target.error = (android.widget.TextView) view;
  }

  /**
   * Nulls every bound field so the fragment no longer holds the views. Code running after this
   * must tolerate null.
   */
  public static void reset(com.lannora.socialbeer.fragment.create.SearchGuildStepFragment target) {
    target.searchField = null;
    target.micButton = null;
    target.searchButton = null;
    target.resultsView = null;
    target.guild = null;
    target.progress = null;
    target.error = null;
  }
}
