/*
 * Binds the beer detail screen's views to an activity's fields and clears them again. The parent
 * screen's bindings are applied first in inject and cleared first in reset. Each lookup is
 * required, so a layout without one of these ids fails with the quoted field description instead
 * of leaving the field null.
 */
package com.lannora.socialbeer.activity.details;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lannora.socialbeer.R;

public class BeerDetailsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.lannora.socialbeer.activity.details.BeerDetailsActivity target, Object source) {
    com.lannora.socialbeer.activity.details.BaseDetailsActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.beerName, "field 'beerName'");
    target.beerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.beerDescription, "field 'beerDescription'");
    target.beerDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.beerOrganicBackground, "field 'beerOrganicBackground'");
    // beerOrganicBackground is declared as a plain View, so unlike the other three fields it is
    // assigned without a cast.
    target.beerOrganicBackground = view;
    view = finder.findRequiredView(source, R.id.beerOrganic, "field 'organic'");
    target.organic = (TextView) view;
  }

  public static void reset(com.lannora.socialbeer.activity.details.BeerDetailsActivity target) {
    com.lannora.socialbeer.activity.details.BaseDetailsActivity$$ViewInjector.reset(target);
    target.beerName = null;
    target.beerDescription = null;
    target.beerOrganicBackground = null;
    target.organic = null;
  }
}
