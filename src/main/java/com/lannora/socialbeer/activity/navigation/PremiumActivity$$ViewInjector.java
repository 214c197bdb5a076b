/*
 * Binds the premium screen's views: first the inherited navigation fields, then its toolbar, name,
 * profile frame, header, the sheet button and its three text entries. Every one of the eight local
 * views is required, so the layout must hold each id. reset nulls the same fields, starting with
 * the inherited ones.
 */
package com.lannora.socialbeer.activity.navigation;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;
import com.lannora.socialbeer.widget.button.SheetFab;

public class PremiumActivity$$ViewInjector {
  /**
   * Binds superclass views first. Every view here is required.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.navigation.PremiumActivity target, Object source) {
    NavigationActivity$$ViewInjector.inject(finder, target, source);
    // findRequiredView fails with an error that names the field when its id is missing, which
    // points to the layout that lacks it.
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.profile = (FrameLayout) finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.premiumHeader = (RelativeLayout) finder.findRequiredView(source, R.id.premiumHeader, "field 'premiumHeader'");
    // fab is cast to SheetFab, so the view with id fab must be that type or the cast throws.
    target.fab = (SheetFab) finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fabPromo = (TextView) finder.findRequiredView(source, R.id.fab_promo, "field 'fabPromo'");
    target.fabMonthly = (TextView) finder.findRequiredView(source, R.id.fab_monthly, "field 'fabMonthly'");
    target.fabYearly = (TextView) finder.findRequiredView(source, R.id.fab_yearly, "field 'fabYearly'");
  }

  public static void reset(com.lannora.socialbeer.activity.navigation.PremiumActivity target) {
    // Resetting the base first mirrors the order in inject.
    NavigationActivity$$ViewInjector.reset(target);
    target.toolbar = null;
    target.name = null;
    target.profile = null;
    target.premiumHeader = null;
    target.fab = null;
    target.fabPromo = null;
    target.fabMonthly = null;
    target.fabYearly = null;
  }
}
