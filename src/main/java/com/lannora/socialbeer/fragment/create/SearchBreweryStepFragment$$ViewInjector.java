/*
 * Connects the seven view fields of SearchBreweryStepFragment to the views of an inflated layout
 * and later lets go of them. inject looks up each id through the Finder and casts the view to the
 * field's type. The Finder fails when an id is absent, and the quoted field name identifies which
 * one. reset sets the same seven fields back to null.
 */
package com.lannora.socialbeer.fragment.create;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class SearchBreweryStepFragment$$ViewInjector {
  /**
   * Each cast throws ClassCastException if the layout holds an incompatible view type under that
   * id, for example a plain EditText under field.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.SearchBreweryStepFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field, "field 'searchField'");
    target.searchField = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.mic_button, "field 'micButton'");
    target.micButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
    target.searchButton = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.results, "field 'resultsView'");
    target.resultsView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.brewery, "field 'brewery'");
    target.brewery = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the fields inject assigns, so a field added there needs a matching line here.
   */
  public static void reset(com.lannora.socialbeer.fragment.create.SearchBreweryStepFragment target) {
    target.searchField = null;
    target.micButton = null;
    target.searchButton = null;
    target.resultsView = null;
    target.brewery = null;
    target.progress = null;
    target.error = null;
  }
}
