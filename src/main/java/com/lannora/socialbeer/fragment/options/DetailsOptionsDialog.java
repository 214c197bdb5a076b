/*
 * Shows a MaterialDialog whose layout, supplied by a subclass, is filled with option rows for one
 * explorer object and animated in and out with a circular reveal. A caller hands over the object
 * and a colour resource through show(). onCreateDialog then builds the dialog, looks up the reveal
 * view and calls the subclass's populateOptions, which builds each row with addOptionRow.
 * Subclasses return social accounts to the host through dismissAndDeliver, which closes the dialog
 * and hands them to a BaseDetailsActivity. Closing through the Dismiss button plays the shrinking
 * reveal before dismissing, and dismissals reach the optional listener through onDismiss.
 */
package com.lannora.socialbeer.fragment.options;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BaseDetailsActivity;
import com.lannora.socialbeer.util.ColorUtil;
import com.lannora.socialbeer.util.ColorUtil.EGeneratorType;
import com.lannora.socialbeer.util.StyleUtils;
import com.lannora.socialbeer.widget.button.CircleButton;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.SupportAnimator.AnimatorListener;
import io.codetail.animation.ViewAnimationUtils;

import java.util.Arrays;
import java.util.List;

/**
 * T is the type of object the subclass's rows describe; it is held from show() until
 * onCreateDialog reads it.
 */
public abstract class DetailsOptionsDialog<T extends ExplorerObject> extends DialogFragment {

    /**
     * Used as the fragment manager tag in show().
     */
    private static final String TAG = DetailsOptionsDialog.class.getName();

    /**
     * Optional; while it is null, dismissals notify no one.
     */
    public void setListener(OptionsDialogListener listener) {
        this.listener = listener;
    }

    public interface OptionsDialogListener {
        public void onOptionsDismissed();
    }

    MaterialDialog dialog;

    View contentView;

    /**
     * Set by show(); used as the reveal background and passed on by subclasses to the screens they
     * open.
     */
    protected int colorRes;

    private T explorerObject;

    OptionsDialogListener listener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Any saved state carries this flag, so savedInstanceState is non-null on restore and
        // onCreateDialog closes the dialog instead of filling it again.
        outState.putBoolean("INSTANCE_FLAG", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // autoDismiss(false) stops the Dismiss button from closing the dialog at once, so the hide
        // animation in the callback runs first and dismisses at its end.
        dialog = new Builder(getActivity())
                .customView(getLayoutId(), true)
                .autoDismiss(false)
                .backgroundColorRes(R.string.actionbar_title_details)
                .negativeText("Dismiss")
                .callback(new ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // The dialog is passed so the end of the shrinking animation can dismiss
                        // it.
                        animateReveal(contentView, false, dialog);
                    }
                })
                .negativeColorRes(android.R.color.white)
                .build();
        // contentView is looked up once here. addOptionRow and animateReveal both depend on it, so
        // populateOptions() must run after this line.
        contentView = dialog.getCustomView().findViewById(R.id.dialog_id);
        // A restored dialog is not rebuilt, it is closed
        if (savedInstanceState == null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The reveal starts on show, so the width and height it reads come from the
                    // shown view; null is fine because the reveal path never dismisses.
                    animateReveal(contentView, true, null);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Other dismissals, such as a touch outside, also run the hide animation on
                    // the same view.
                    animateReveal(contentView, false, DetailsOptionsDialog.this.dialog);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            // A transparent window background leaves only the coloured reveal view visible around
            // the rows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // populateOptions() runs only when show() supplied an object.
            if (explorerObject != null) {
                populateOptions(explorerObject);
            }
        } else {
            dismiss();
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Called for each dismissal that reaches this fragment, including the one after a cancel.
        if (listener != null) {
            listener.onOptionsDismissed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The dismissal that follows a cancel notifies the listener, in onDismiss.
    }

    protected abstract int getLayoutId();

    protected abstract void populateOptions(T detailObj);

    /**
     * Both fields must be set before super.show, because onCreateDialog, which runs afterwards,
     * reads them.
     */
    public void show(AppCompatActivity context, @ColorRes int colorRes, T explorerObject) {
        this.explorerObject = explorerObject;
        this.colorRes = colorRes;

        super.show(context.getSupportFragmentManager(), TAG);
    }

    /**
     * The row is found by id inside contentView and made visible, so the layout must hold a row
     * with that id. It is returned so the caller can attach a click listener.
     */
    protected View addOptionRow(int id, @DrawableRes int iconRes, String title, String subTitle) {
        final View optionRow = ButterKnife.findById(contentView, id);
        optionRow.setVisibility(View.VISIBLE);

        CircleButton iconButton = ButterKnife.findById(optionRow, R.id.icon_image);
        iconButton.setColor(getResources().getColor(android.R.color.white));
        iconButton.setImageResource(iconRes);
        // The icon tint comes from the MATERIAL colour generator keyed on the title, while the
        // circle itself is white.
        ButterKnife.apply(Arrays.asList(
                iconButton), StyleUtils.imageTintSetter, ColorUtil.getGenerator(EGeneratorType.MATERIAL).getColor(title));
        TextView firstLineText = ButterKnife.findById(optionRow, R.id.first_line_text);
        ButterKnife.apply(Arrays.asList(
                firstLineText), StyleUtils.lightFontAction);
        firstLineText.setText(title);
        TextView secondLineText = ButterKnife.findById(optionRow, R.id.second_line_text);
        ButterKnife.apply(Arrays.asList(
                secondLineText), StyleUtils.thinFontAction);
        ButterKnife.apply(Arrays.asList(
                firstLineText, secondLineText), StyleUtils.textColorSetter, getResources().getColor(android.R.color.white));
        // A null or empty subtitle sets the second line to GONE, so it takes no space and the
        // title stands alone.
        if (subTitle != null && !subTitle.isEmpty()) {
            secondLineText.setVisibility(View.VISIBLE);
            secondLineText.setText(subTitle);
        } else {
            secondLineText.setVisibility(View.GONE);
        }
        return optionRow;
    }

    /**
     * Builds a list of labels separated by commas. For example, accounts labelled Twitter and
     * Facebook give "Twitter, Facebook". Accounts without a type are left out. An empty list
     * gives "".
     */
    protected String formatAccountTypes(List<SocialAccount> socialAccounts) {
        String typesString = "";
        int iterations = 0;
        for (SocialAccount account : socialAccounts) {
            EAccountType accountType = account.getAccountType();
            if (accountType != null) {
                // iterations counts only accounts that have a type, so a leading untyped account
                // adds no separator: [untyped, Twitter] gives "Twitter", not ", Twitter".
                if (iterations > 0) {
                    typesString += ", ";
                }
                typesString += accountType.getLabel();
                iterations++;
            }
        }
        return typesString;
    }

    /**
     * Dismisses first, then casts the host activity to BaseDetailsActivity, so the host must be
     * one; when the fragment is no longer attached, the accounts are dropped.
     */
    protected void dismissAndDeliver(List<SocialAccount> socialAccount) {
        dismiss();
        if (isAdded()) {
            ((BaseDetailsActivity) getActivity()).showSocialAccounts(socialAccount);
        }
    }

    /**
     * Plays a circular reveal on the view, growing it when revealing and shrinking it
     * otherwise; once hidden, the dialog is dismissed and the listener is notified.
     *
     * @param revealView View to which the animation is applied
     * @param reveal     Whether the view is revealed or hidden
     * @param dialog     Dialog to dismiss once the view is hidden
     */
    private void animateReveal(final View revealView, boolean reveal, final Dialog dialog) {
        // When the fragment is detached nothing runs, so on the hide path the dialog is not
        // dismissed either.
        if (isAdded()) {
            // cx and cy hold the view's width and height; x and y below are its centre.
            int cx = revealView.getWidth();
            int cy = revealView.getHeight();

            int x = cx / 2;
            int y = cy / 2;

            // Half the diagonal reaches every corner from the centre: a 400 by 300 view gives
            // sqrt(40000 + 22500) = 250. Integer division can drop a fraction before the root.
            float finalRadius = (float) Math.sqrt((cx * cx) / 4 + (cy * cy) / 4);

            SupportAnimator animator;
            if (reveal) {
                // The background colour from show() is set before the circle grows, so the reveal
                // shows that colour.
                revealView.setBackgroundColor(getActivity().getResources().getColor(colorRes));
                animator = ViewAnimationUtils.createCircularReveal(revealView, x, y, 0, finalRadius);
                // The view is made visible before the animator starts, otherwise the growing
                // circle would not be seen.
                revealView.setVisibility(View.VISIBLE);
                animator.start();
            } else {
                // Radii run from finalRadius down to 0, shrinking the circle toward the centre.
                animator = ViewAnimationUtils.createCircularReveal(revealView, x, y, finalRadius, 0);
                animator.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // On the hide path, dialog must be non-null. It is only ignored on the
                        // reveal path, which passes null. Its dismissal notifies the listener, in
                        // onDismiss.
                        revealView.setVisibility(View.INVISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                animator.start();
            }
        }
    }
}
