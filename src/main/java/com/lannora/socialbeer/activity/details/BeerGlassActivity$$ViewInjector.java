package com.lannora.socialbeer.activity.details;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class BeerGlassActivity$$ViewInjector {
  public static void inject(Finder finder, final BeerGlassActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, 2131820694, "field 'mToolbar'");
    target.name = (TextView) finder.findRequiredView(source, 2131820750, "field 'name'");
    target.description = (TextView) finder.findRequiredView(source, 2131820755, "field 'description'");
    target.detailsImageView = (ImageView) finder.findRequiredView(source, 2131820701, "field 'detailsImageView'");
    target.mOverlayView = finder.findRequiredView(source, 2131820702, "field 'mOverlayView'");
    target.mContentPaddingView = finder.findRequiredView(source, 2131820705, "field 'mContentPaddingView'");
    target.detailsContentView = (ObservableScrollView) finder.findRequiredView(source, 2131820703, "field 'detailsContentView'");
    target.mFab = (FloatingActionButton) finder.findRequiredView(source, 2131820704, "field 'mFab'");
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
