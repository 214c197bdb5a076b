/*
 * Binds AddGuildBreweryActivity's guild field to the view with id R.id.guild in source, and sets
 * that field back to null on reset.
 */
package com.lannora.socialbeer.activity.create;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddGuildBreweryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddGuildBreweryActivity target, Object source) {
    target.guild = (MaterialEditText) finder.findRequiredView(source, R.id.guild, "field 'guild'");
  }

  public static void reset(AddGuildBreweryActivity target) {
    target.guild = null;
  }
}
