/*
 * Binds the IBU, ABV and OG text fields and the SRM spinner of AddBeerCharacteristicsStepFragment
 * from a layout source through ButterKnife's Finder, and nulls all four in reset.
 */
package com.lannora.socialbeer.fragment.create;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class AddBeerCharacteristicsStepFragment$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.AddBeerCharacteristicsStepFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibu, "field 'ibu'");
    target.ibu = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.abv, "field 'abv'");
    target.abv = (com.rengwuxian.materialedittext.MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.og, "field 'og'");
    target.og = (com.rengwuxian.materialedittext.MaterialEditText) view;
    // The view id srm maps to the field srmSpinner. The string names that field in the error
    // findRequiredView raises when the view is missing.
    view = finder.findRequiredView(source, R.id.srm, "field 'srmSpinner'");
    target.srmSpinner = (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) view;
  }

  public static void reset(com.lannora.socialbeer.fragment.create.AddBeerCharacteristicsStepFragment target) {
    target.ibu = null;
    target.abv = null;
    target.og = null;
    target.srmSpinner = null;
  }
}
