/*
 * Looks up the logo step's three views by id in the given source and stores them in the fragment's
 * fields; findRequiredView fails if any id is missing. reset nulls the same fields, so the
 * fragment holds no views once its layout is gone.
 */
package com.lannora.socialbeer.fragment.create;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;

// Injector for com.lannora.socialbeer.fragment.create.AddLogoStepFragment
public class AddLogoStepFragment$$ViewInjector {


    public static void inject(ButterKnife.Finder finder, final com.lannora.socialbeer.fragment.create.AddLogoStepFragment target, Object source) {

        View view;
        // The description string names the field being bound, so an error for a missing view
        // points to that field.
        view = finder.findRequiredView(source, R.id.create_add_logo_library, "field 'pickLogo'");
        target.pickLogo = (AddFloatingActionButton) view;

        view = finder.findRequiredView(source, R.id.create_add_logo_camera, "field 'takeLogo'");
        target.takeLogo = (FloatingActionButton) view;

        view = finder.findRequiredView(source, R.id.add_logo_to_create, "field 'logo'");
        target.logo = (ImageView) view;

    }

    public static void reset(com.lannora.socialbeer.fragment.create.AddLogoStepFragment target) {
        target.pickLogo = null;
        target.takeLogo = null;
        target.logo = null;
    }
}
