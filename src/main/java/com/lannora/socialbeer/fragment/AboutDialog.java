/*
 * Shows the app's About text in a Material dialog, rendering the HTML string resource through
 * Html.fromHtml. showIn adds the fragment to the given activity's support fragment manager.
 */
package com.lannora.socialbeer.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;

public class AboutDialog extends DialogFragment {
    private static final String logTag = AboutDialog.class.getName();

    public AboutDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity()).title(R.string.about)
                .iconRes(R.mipmap.ic_launcher).positiveText(R.string.ok)
                .content(Html.fromHtml(getString(R.string.about_text))).positiveColorRes
                        (R.color.colorAccent).contentLineSpacing(1.6f).build();
        // Sets the dialog's enter and exit animation style through the window attributes of the
        // built dialog.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return mDialog;
    }

    public void showIn(AppCompatActivity activity) {
        // The class name doubles as the fragment tag.
        super.show(activity.getSupportFragmentManager(), logTag);
    }
}
