/*
 * Fills the fourteen view fields of a StyleCharacteristicsView from a source, and clears them.
 * `inject` runs once per field: find the view by id, cast it to the field's type, assign it.
 * `reset` nulls every field that inject set.
 */
package com.lannora.socialbeer.viewhelper;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class StyleCharacteristicsView$$ViewInjector {
  /**
   * Field order matters little, but every lookup is required. The first id that is missing from
   * the source stops the call with an error naming that field, and fields after it stay unset.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.viewhelper.StyleCharacteristicsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.styleCharacteristicsDesc, "field 'styleCharacteristicsDesc'");
    target.styleCharacteristicsDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.abvValue, "field 'abvValue'");
    target.abvValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibuValue, "field 'ibuValue'");
    target.ibuValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.srmValue, "field 'srmValue'");
    target.srmValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ogValue, "field 'ogValue'");
    target.ogValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.fgValue, "field 'fgValue'");
    target.fgValue = (TextView) view;
    // finalGravity and endLine are typed as plain View, so no cast is applied and any kind of view
    // with these ids is accepted.
    view = finder.findRequiredView(source, R.id.finalGravity, "field 'finalGravity'");
    target.finalGravity = view;
    view = finder.findRequiredView(source, R.id.endLine, "field 'endLine'");
    target.endLine = view;
    // The title fields for ABV and OG are looked up by R.id.abv and R.id.og, while the other
    // titles use ids ending in Title.
    view = finder.findRequiredView(source, R.id.abv, "field 'abvTitle'");
    target.abvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibu, "field 'ibuTitle'");
    target.ibuTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.srmTitle, "field 'srmTitle'");
    target.srmTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.og, "field 'ogTitle'");
    target.ogTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.fgTitle, "field 'fgTitle'");
    target.fgTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) view;
  }

  /**
   * Call only after inject has run on the same target. Afterwards any use of these fields throws a
   * NullPointerException.
   */
  public static void reset(com.lannora.socialbeer.viewhelper.StyleCharacteristicsView target) {
    target.styleCharacteristicsDesc = null;
    target.abvValue = null;
    target.ibuValue = null;
    target.srmValue = null;
    target.ogValue = null;
    target.fgValue = null;
    target.finalGravity = null;
    target.endLine = null;
    target.abvTitle = null;
    target.ibuTitle = null;
    target.srmTitle = null;
    target.ogTitle = null;
    target.fgTitle = null;
    target.cardView = null;
  }
}
