/*
 * Button callback for the submit dialog. It keeps the owning helper and passes the positive click
 * straight to the base implementation.
 */
package com.lannora.socialbeer.viewhelper;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitButtonCallback extends MaterialDialog.ButtonCallback {
    final SubmitViewHelper helper;

    SubmitButtonCallback(SubmitViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
    }
}
