/*
 * Binds the view fields of a BeerGlassActivity to views looked up by id in the given source, and
 * clears those fields again. inject asks the Finder for each required view, passing a field label
 * as the last argument, and casts the result to the field's type; the overlay and padding views
 * stay plain Views. reset sets the same eight fields to null so the activity stops holding
 * references to its views.
 */
package com.lannora.socialbeer.activity.details;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lannora.socialbeer.R;

public class BeerGlassActivity$$ViewInjector {
  public static void inject(Finder finder, final BeerGlassActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.description = (TextView) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.detailsImageView = (ImageView) finder.findRequiredView(source, R.id.overlay_image, "field 'detailsImageView'");
    target.mOverlayView = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mContentPaddingView = finder.findRequiredView(source, R.id.content_padding, "field 'mContentPaddingView'");
    target.detailsContentView = (ObservableScrollView) finder.findRequiredView(source, R.id.scroll_container, "field 'detailsContentView'");
    target.mFab = (FloatingActionButton) finder.findRequiredView(source, R.id.fab, "field 'mFab'");
  }

  public static void reset(BeerGlassActivity target) {
    target.mToolbar = null;
    target.name = null;
    target.description = null;
    target.detailsImageView = null;
    target.mOverlayView = null;
    target.mContentPaddingView = null;
    target.detailsContentView = null;
    target.mFab = null;
  }
}
