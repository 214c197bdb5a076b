/*
 * Holds the fab, image and scroll views of a details screen. ButterKnife fills these
 * package-private fields through the companion ViewInjector. Nothing in this class reads them.
 */
package com.lannora.socialbeer.viewhelper;

import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.lannora.socialbeer.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class ShowDetailsAnimationHelper {

    /**
     * The injector finds this field by R.id.overlay_image, not by the id named here.
     */
    @InjectView(R.id.detailsImageView)
    NetworkImageView detailsImageView;

    @InjectView(R.id.detailsContentView)
    ObservableScrollView detailsContentView;

    @InjectView(R.id.fab)
    FloatingActionButton mFab;
}
