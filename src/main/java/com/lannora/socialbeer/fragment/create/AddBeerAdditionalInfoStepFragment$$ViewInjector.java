/*
 * Binds the three MaterialBetterSpinner fields of AddBeerAdditionalInfoStepFragment from a layout
 * source through ButterKnife's Finder, and nulls them again in reset.
 */
package com.lannora.socialbeer.fragment.create;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class AddBeerAdditionalInfoStepFragment$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.AddBeerAdditionalInfoStepFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The string names the field for
    // that error message.
    view = finder.findRequiredView(source, R.id.availability, "field 'availability'");
    target.availability = (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) view;
    view = finder.findRequiredView(source, R.id.glass, "field 'glass'");
    target.glass = (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) view;
    view = finder.findRequiredView(source, R.id.temperature, "field 'temperature'");
    target.temperature = (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) view;
  }

  /**
   * Nulling the fields drops the fragment's references to the views once they are gone.
   */
  public static void reset(com.lannora.socialbeer.fragment.create.AddBeerAdditionalInfoStepFragment target) {
    target.availability = null;
    target.glass = null;
    target.temperature = null;
  }
}
