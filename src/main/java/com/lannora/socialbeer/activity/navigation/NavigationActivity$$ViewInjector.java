/*
 * Binds the navigation screen's drawer, navigation view and add button from the layout into the
 * activity's fields, and clears them again. The Organics and Premium injectors call both methods
 * before handling their own views, so these three fields are set for each of those screens too.
 */
package com.lannora.socialbeer.activity.navigation;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;

import butterknife.ButterKnife.Finder;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.lannora.socialbeer.R;

public class NavigationActivity$$ViewInjector {
  /**
   * The drawer and its navigation view are required; the add button is optional.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.navigation.NavigationActivity target, Object source) {
    target.drawer = (DrawerLayout) finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.navigationView = (NavigationView) finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    // findOptionalView gives null when the layout has no add_button, so code that uses addButton
    // must allow for null.
    target.addButton = (AddFloatingActionButton) finder.findOptionalView(source, R.id.add_button);
  }

  /**
   * Clearing the fields drops the activity's references to the views once they are unbound.
   */
  public static void reset(com.lannora.socialbeer.activity.navigation.NavigationActivity target) {
    target.drawer = null;
    target.navigationView = null;
    target.addButton = null;
  }
}
