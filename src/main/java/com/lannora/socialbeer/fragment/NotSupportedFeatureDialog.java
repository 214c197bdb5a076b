/*
 * Shows a dialog titled "Not available yet" whose body is the string resource passed to
 * showMessage. showMessage puts that resource id into the fragment's arguments under "MESSAGE",
 * and onCreateDialog reads it back from them, so the arguments must be set before the dialog is
 * built.
 */
package com.lannora.socialbeer.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;

/**
 * Tells the user that a feature is not available yet, with the message the caller gives.
 */
public class NotSupportedFeatureDialog extends DialogFragment {
    /**
     * The class name, used as the fragment tag when the dialog is shown.
     */
    private static final String logTag = NotSupportedFeatureDialog.class.getName();

    public NotSupportedFeatureDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .title("Not available yet")
                .content(getArguments().getInt("MESSAGE"))
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.colorAccent)
                .build();
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return mDialog;
    }

    /**
     * messageRes is a string resource.
     */
    public void showMessage(FragmentManager fragmentManager, int messageRes) {
        Bundle args = new Bundle();
        args.putInt("MESSAGE", messageRes);
        // Arguments are kept when the system re-creates the fragment, so the message survives a
        // restore.
        setArguments(args);
        super.show(fragmentManager, logTag);
    }
}
