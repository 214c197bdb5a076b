/*
 * ButterKnife view binder for the brewery details step. inject finds the name, description, web
 * site, established and organic views in source and assigns them, cast to their field types, to
 * the fragment. reset nulls the same five fields afterwards.
 */
package com.lannora.socialbeer.fragment.create;

import android.support.v7.widget.SwitchCompat;

import butterknife.ButterKnife.Finder;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.lannora.socialbeer.R;

public class AddBreweryDetailsStepFragment$$ViewInjector {
  /**
   * Every field is required.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.fragment.create.AddBreweryDetailsStepFragment target, Object source) {
    target.name = (MaterialEditText) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.description = (MaterialEditText) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.webSite = (MaterialEditText) finder.findRequiredView(source, R.id.webSite, "field 'webSite'");
    target.established = (MaterialEditText) finder.findRequiredView(source, R.id.established, "field 'established'");
    target.organicSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.organicSwitch, "field 'organicSwitch'");
  }

  /**
   * Call this when the views are torn down. The fields then stay null until inject runs again.
   */
  public static void reset(com.lannora.socialbeer.fragment.create.AddBreweryDetailsStepFragment target) {
    target.name = null;
    target.description = null;
    target.webSite = null;
    target.established = null;
    target.organicSwitch = null;
  }
}
