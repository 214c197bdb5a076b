/*
 * Binds the views of a BeerProfileActivity layout to its fields and clears them again. inject
 * first lets NavigationActivity's injector fill the inherited fields, then looks up each required
 * view by id and casts it to the field's type. reset undoes both steps in the same parent-first
 * order. inject must run before the activity touches any of these fields, since they stay null
 * until then.
 */
package com.lannora.socialbeer.activity.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;
import com.lannora.socialbeer.widget.button.CircleButton;

public class BeerProfileActivity$$ViewInjector {
  /**
   * findRequiredView gets a string naming the field, so a missing id is reported by field name.
   * Each cast assumes the layout element has that widget type; any other type throws
   * ClassCastException.
   */
  public static void inject(Finder finder, final BeerProfileActivity target, Object source) {
    NavigationActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.user_profile_photo, "field 'profileImage'");
    target.profileImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_full_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_about, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, R.id.beer_profile_activity_beers, "field 'beers'");
    target.beers = (CircleButton) view;
    view = finder.findRequiredView(source, R.id.beer_profile_activity_breweries, "field 'breweries'");
    target.breweries = (CircleButton) view;
    view = finder.findRequiredView(source, R.id.beer_profile_activity_favorites, "field 'favorites'");
    target.favorites = (CircleButton) view;
    view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.profile = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.user_points_text, "field 'pointsView'");
    target.pointsView = (TextView) view;
  }

  /**
   * Nulling every field drops the activity's references to the views. The parent reset runs first,
   * mirroring the order in inject.
   */
  public static void reset(BeerProfileActivity target) {
    NavigationActivity$$ViewInjector.reset(target);
    target.toolbar = null;
    target.profileImage = null;
    target.name = null;
    target.description = null;
    target.beers = null;
    target.breweries = null;
    target.favorites = null;
    target.profile = null;
    target.progressBar = null;
    target.pointsView = null;
  }
}
