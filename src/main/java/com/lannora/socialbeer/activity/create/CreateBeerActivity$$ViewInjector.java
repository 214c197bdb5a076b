/*
 * Binds the view with id R.id.brewery into CreateBeerActivity.brewery and sets that field back to
 * null on reset.
 */
package com.lannora.socialbeer.activity.create;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Inject class for ButterKnife.
 */
public class CreateBeerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CreateBeerActivity target, Object source) {
        // findRequiredView throws, naming the field, when the layout has no view with this id.
        target.brewery = (MaterialEditText)finder.findRequiredView(source, R.id.brewery, "field 'brewery'");
    }

    public static void reset(CreateBeerActivity target) {
        target.brewery = null;
    }
}
