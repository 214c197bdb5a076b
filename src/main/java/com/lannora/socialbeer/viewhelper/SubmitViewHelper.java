/*
 * Wraps a MaterialDialog that shows a spinning progress wheel while something is submitted, then
 * swaps it for a message. Callers obtain an instance from `create`, call `show`, and later call
 * `showMessage`.
 */
package com.lannora.socialbeer.viewhelper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SubmitViewHelper {

    private MaterialDialog dialog;

    private Activity activity;

    private ProgressWheel progressWheel;

    private TextView messageView;

    /**
     * The dialog has to be built before the progress wheel and message view are looked up, since
     * both come from its custom layout. The callback gets this partly built helper.
     */
    private SubmitViewHelper(Activity activity, String title, int progressColor) {
        this.activity = activity;
        this.dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .customView(R.layout.dialog_submitting, true)
                .positiveText(R.string.commons_ok)
                .negativeText(R.string.cancel)
                .titleColorRes(android.R.color.white)
                .contentColorRes(android.R.color.white)
                .backgroundColor(progressColor)
                .positiveColorRes(android.R.color.white)
                .negativeColorRes(android.R.color.white)
                .callback(new SubmitButtonCallback(this))
                .build();
        progressWheel = (ProgressWheel) ButterKnife.findById(dialog.getCustomView(), R.id.progress_wheel);
        messageView = (TextView) ButterKnife.findById(dialog.getCustomView(), R.id.errorMessage);
        // Setting the window animation style before the dialog is shown makes it apply to that
        // showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Touches outside the dialog are ignored, so the user must use the OK or cancel buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    public static SubmitViewHelper create(Activity activity ,String title, int progressColor) {
        return new SubmitViewHelper(activity, title, progressColor);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Hides the wheel and reveals the message view in the same dialog. The dialog stays open.
     */
    public void showMessage(String message) {
        progressWheel.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

}
