/*
 * Binds SearchGuildStepFragment's view fields to an inflated layout and clears them again. inject
 * resolves each of the seven ids through the Finder, which fails with the quoted field name if the
 * view is absent, and casts the view to the field's type. reset nulls those same fields.
 */
package com.lannora.socialbeer.fragment.create;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class SearchGuildStepFragment$$ViewInjector {
  /**
   * A layout that puts a different, incompatible view type under one of these ids makes the cast
   * throw ClassCastException. R.id.guild takes the place of the brewery id.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.SearchGuildStepFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field, "field 'searchField'");
    target.searchField = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.mic_button, "field 'micButton'");
    target.micButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
    target.searchButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.results, "field 'resultsView'");
    target.resultsView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.guild, "field 'guild'");
    target.guild = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = (android.widget.TextView) view;
  }

  /**
   * Must mirror inject, so the two methods need to change together.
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
