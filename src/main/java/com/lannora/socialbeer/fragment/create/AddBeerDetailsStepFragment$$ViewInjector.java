/*
 * ButterKnife view binder for the beer details step. inject looks up the name field, the style
 * spinner, the description and the organic switch in source through the Finder and stores them on
 * the fragment. reset clears those fields so the fragment keeps no views after they are gone.
 */
package com.lannora.socialbeer.fragment.create;

import android.support.v7.widget.SwitchCompat;

import butterknife.ButterKnife.Finder;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.lannora.socialbeer.R;

public class AddBeerDetailsStepFragment$$ViewInjector {
  /**
   * Every field is required.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.AddBeerDetailsStepFragment target, Object source) {
    // The quoted text names the field in the error raised when the view is absent.
    target.name = (MaterialEditText) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.styleSpinner = (MaterialBetterSpinner) finder.findRequiredView(source, R.id.styleSpinner, "field 'styleSpinner'");
    target.description = (MaterialEditText) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.organicSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.organicSwitch, "field 'organicSwitch'");
  }

  public static void reset(com.lannora.socialbeer.fragment.create.AddBeerDetailsStepFragment target) {
    target.name = null;
    target.styleSpinner = null;
    target.description = null;
    target.organicSwitch = null;
  }
}
