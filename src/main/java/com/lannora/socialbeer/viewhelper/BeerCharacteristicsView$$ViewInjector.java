/*
 * Binds the beer characteristics card onto BeerCharacteristicsView. inject finds the ABV, IBU, SRM
 * and OG values and their titles, the final-gravity and end-line views, and the CardView in
 * source, casting wherever the field has a specific type. reset nulls the same eleven fields.
 */
package com.lannora.socialbeer.viewhelper;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class BeerCharacteristicsView$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids fails at injection rather than
   * later through a null field.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.viewhelper.BeerCharacteristicsView target, Object source) {
    target.abvValue = (TextView) finder.findRequiredView(source, R.id.abvValue, "field 'abvValue'");
    target.ibuValue = (TextView) finder.findRequiredView(source, R.id.ibuValue, "field 'ibuValue'");
    target.srmValue = (TextView) finder.findRequiredView(source, R.id.srmValue, "field 'srmValue'");
    target.ogValue = (TextView) finder.findRequiredView(source, R.id.ogValue, "field 'ogValue'");
    target.finalGravity = finder.findRequiredView(source, R.id.finalGravity, "field 'finalGravity'");
    target.endLine = finder.findRequiredView(source, R.id.endLine, "field 'endLine'");
    // Some title ids differ from their field names. For example, abvTitle is found by R.id.abv,
    // while srmTitle uses R.id.srmTitle.
    target.abvTitle = (TextView) finder.findRequiredView(source, R.id.abv, "field 'abvTitle'");
    target.ibuTitle = (TextView) finder.findRequiredView(source, R.id.ibu, "field 'ibuTitle'");
    target.srmTitle = (TextView) finder.findRequiredView(source, R.id.srmTitle, "field 'srmTitle'");
    target.ogTitle = (TextView) finder.findRequiredView(source, R.id.og, "field 'ogTitle'");
    target.cardView = (CardView) finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
  }

  /**
   * This clears every field that inject set, the CardView included.
   */
  public static void reset(com.lannora.socialbeer.viewhelper.BeerCharacteristicsView target) {
    target.abvValue = null;
    target.ibuValue = null;
    target.srmValue = null;
    target.ogValue = null;
    target.finalGravity = null;
    target.endLine = null;
    target.abvTitle = null;
    target.ibuTitle = null;
    target.srmTitle = null;
    target.ogTitle = null;
    target.cardView = null;
  }
}
