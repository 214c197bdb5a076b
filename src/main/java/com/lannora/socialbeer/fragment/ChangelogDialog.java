/*
 * Shows the changelog as a themed MaterialDialog. newInstance packs the theme choice and the
 * accent colour into the fragment arguments, onCreateDialog reads them back when the framework
 * builds the dialog, and showIn adds the dialog to the activity's support fragment manager.
 */
package com.lannora.socialbeer.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lannora.socialbeer.R;

public class ChangelogDialog extends DialogFragment {
    private static final String logTag = ChangelogDialog.class.getName();

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ChangelogDialog() {
    }

    /**
     * accentColor is a colour value, used for the button.
     */
    public static ChangelogDialog newInstance(boolean darkTheme, int accentColor) {
        // The settings go in the arguments bundle rather than in fields, because the bundle
        // survives when the framework re-creates the fragment through the empty constructor.
        ChangelogDialog dialog = new ChangelogDialog();
        Bundle args = new Bundle();
        args.putBoolean("DARK_THEME", darkTheme);
        args.putInt("ACCENT_COLOR", accentColor);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The changelog string resource is parsed as HTML, so its markup renders as formatting.
        // The arguments read here are the ones set by newInstance.
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.changelog)
                .content(Html.fromHtml(getString(R.string.changelog_text)))
                .theme(getArguments().getBoolean("DARK_THEME") ? Theme.DARK : Theme.LIGHT)
                .positiveText(R.string.ok)
                .positiveColor(getArguments().getInt("ACCENT_COLOR"))
                .build();
        // The window exists once build() returns, so the animation style can be set before the
        // dialog is shown.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return mDialog;
    }

    public void showIn(AppCompatActivity activity) {
        // logTag doubles as the fragment tag.
        super.show(activity.getSupportFragmentManager(), logTag);
    }
}
