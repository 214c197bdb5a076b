/*
 * Binds the step fragment's two view fields. inject finds the spinner and handle views by id in
 * the source and casts them into the fields, and reset sets both back to null.
 */
package com.lannora.socialbeer.fragment.create;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.lannora.socialbeer.R;

public class SocialAccountsStepFragment$$ViewInjector {
  public static void inject(Finder finder, final SocialAccountsStepFragment target, Object source) {
    View view;
    // A view missing from source makes findRequiredView fail, and the quoted field description
    // names which field could not be bound.
    view = finder.findRequiredView(source, R.id.autoCompleteTextView, "field 'socialSiteSpinner'");
    target.socialSiteSpinner = (MaterialBetterSpinner) view;
    view = finder.findRequiredView(source, R.id.handleEditText, "field 'handle'");
    target.handle = (MaterialEditText) view;
  }

  public static void reset(SocialAccountsStepFragment target) {
    target.socialSiteSpinner = null;
    target.handle = null;
  }
}
