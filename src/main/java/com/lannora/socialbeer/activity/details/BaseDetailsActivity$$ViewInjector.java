/*
 * Binds the seven view fields of a BaseDetailsActivity to views looked up by resource id and
 * clears them again. inject resolves each view through the ButterKnife finder and casts it to the
 * field's declared type. reset sets the same seven fields back to null so the activity stops
 * holding them.
 */
package com.lannora.socialbeer.activity.details;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class BaseDetailsActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, putting the quoted field
   * description in its message, so every one of these ids must exist in the layout. A view of the
   * wrong class fails at its cast.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.details.BaseDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = view;
    view = finder.findRequiredView(source, R.id.content_padding, "field 'mContentPaddingView'");
    target.mContentPaddingView = view;
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'detailsContentView'");
    target.detailsContentView = (com.github.ksoichiro.android.observablescrollview.ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (com.lannora.socialbeer.widget.layout.ObservableSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.overlay_image, "field 'detailsImageView'");
    target.detailsImageView = (com.android.volley.toolbox.NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.fab, "field 'optionsFab'");
    target.optionsFab = (com.lannora.socialbeer.widget.button.SheetFab) view;
  }

  /**
   * Touches exactly the fields inject assigns, so the two methods must be kept in step when a
   * field is added or removed.
   */
  public static void reset(com.lannora.socialbeer.activity.details.BaseDetailsActivity target) {
    target.mOverlayView = null;
    target.mContentPaddingView = null;
    target.detailsContentView = null;
    target.refreshLayout = null;
    target.detailsImageView = null;
    target.toolbar = null;
    target.optionsFab = null;
  }
}
