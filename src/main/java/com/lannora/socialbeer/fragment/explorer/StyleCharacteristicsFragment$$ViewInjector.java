/*
 * Binds the style characteristics views onto StyleCharacteristicsFragment. inject finds the
 * description and a value and a title for each of ABV, IBU, SRM, OG and FG, casting each to
 * TextView. The finalGravity and endLine views are kept as plain Views with no cast. reset sets
 * all thirteen fields back to null.
 */
package com.lannora.socialbeer.fragment.explorer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class StyleCharacteristicsFragment$$ViewInjector {
  /**
   * Every view is required, so a layout lacking one fails here.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.explorer.StyleCharacteristicsFragment target, Object source) {
    // The ids use snake_case while the fields use camelCase, so each lookup pairs an id with its
    // field by hand, and the quoted field name appears in the error message.
    target.styleCharacteristicsDesc = (TextView) finder.findRequiredView(source, R.id.styleCharacteristics_desc, "field 'styleCharacteristicsDesc'");
    target.abvValue = (TextView) finder.findRequiredView(source, R.id.abv_value, "field 'abvValue'");
    target.ibuValue = (TextView) finder.findRequiredView(source, R.id.ibu_value, "field 'ibuValue'");
    target.srmValue = (TextView) finder.findRequiredView(source, R.id.srm_value, "field 'srmValue'");
    target.ogValue = (TextView) finder.findRequiredView(source, R.id.og_value, "field 'ogValue'");
    target.fgValue = (TextView) finder.findRequiredView(source, R.id.fg_value, "field 'fgValue'");
    // There is no cast for these two, so any widget type under these ids fits the field.
    target.finalGravity = finder.findRequiredView(source, R.id.final_gravity, "field 'finalGravity'");
    target.endLine = finder.findRequiredView(source, R.id.end_line, "field 'endLine'");
    target.abvTitle = (TextView) finder.findRequiredView(source, R.id.abv_title, "field 'abvTitle'");
    target.ibuTitle = (TextView) finder.findRequiredView(source, R.id.ibu_title, "field 'ibuTitle'");
    target.srmTitle = (TextView) finder.findRequiredView(source, R.id.srm_title, "field 'srmTitle'");
    target.ogTitle = (TextView) finder.findRequiredView(source, R.id.og_title, "field 'ogTitle'");
    target.fgTitle = (TextView) finder.findRequiredView(source, R.id.fg_title, "field 'fgTitle'");
  }

  /**
   * Every field that inject binds is cleared here, so the two methods must be kept in step when a
   * view is added or removed.
   */
  public static void reset(com.lannora.socialbeer.fragment.explorer.StyleCharacteristicsFragment target) {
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
  }
}
