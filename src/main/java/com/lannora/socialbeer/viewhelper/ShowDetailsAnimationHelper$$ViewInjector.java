/*
 * Binds three views of a given source to the fields of a ShowDetailsAnimationHelper and clears
 * them again. `inject` looks each view up by resource id, casts it to the field's type and assigns
 * it. `reset` nulls the same three fields.
 */
package com.lannora.socialbeer.viewhelper;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.android.volley.toolbox.NetworkImageView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lannora.socialbeer.R;

public class ShowDetailsAnimationHelper$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which raises an error naming the quoted field if
   * the source has no view with that id. The cast that follows fails if the view found has a
   * different class.
   */
  public static void inject(Finder finder, final com.lannora.socialbeer.viewhelper.ShowDetailsAnimationHelper target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.overlay_image, "field 'detailsImageView'");
    target.detailsImageView = (NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'detailsContentView'");
    target.detailsContentView = (ObservableScrollView) view;
  }

  /**
   * Drops the view references so the helper no longer holds on to the views it was bound to.
   */
  public static void reset(com.lannora.socialbeer.viewhelper.ShowDetailsAnimationHelper target) {
    target.mFab = null;
    target.detailsImageView = null;
    target.detailsContentView = null;
  }
}
