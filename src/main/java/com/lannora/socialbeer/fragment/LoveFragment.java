/*
 * Offers two actions in a dialog: opening the app's store page, and sharing a store link as plain
 * text. onCreateDialog builds the MaterialDialog around the actions-list layout and hands its
 * custom view to the base class. populateItems then fills each action row through bindActionItem
 * with an icon, a title and a subtitle, and the row that bindActionItem returns takes the click
 * listener.
 */
package com.lannora.socialbeer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;

/**
 * "Show us love": rate the app in the store, or share it with friends.
 */
public class LoveFragment extends ActionListDialogFragment {
    private static final String logTag = LoveFragment.class.getName();

    /**
     * A public no-argument constructor is required so the framework can re-create the fragment.
     */
    public LoveFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The true argument wraps the custom view in a scroll view, so the action list can scroll
        // when it is taller than the dialog.
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity()).title("Show us some love")
                .customView(R.layout.fragment_actions_list, true).negativeText("Dismiss")
                .negativeColorRes(R.color.colorAccent).build();
        // The root view must be set before onActivityCreated calls populateItems.
        this.setRootView(mDialog.getCustomView());
        // The window is available once build() returns, so the enter and exit animation is set
        // before the dialog appears.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return mDialog;
    }

    /**
     * logTag doubles as the fragment tag.
     */
    public void showIn(AppCompatActivity activity) {
        super.show(activity.getSupportFragmentManager(), logTag);
    }

    @Override
    protected void populateItems() {
        // The https link is used for the shared text so that recipients can open it in a browser.
        // The rate action below uses the market: scheme, which opens the store app directly.
        final String storeLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        bindActionItem(R.id.action_change_image, android.R.drawable.btn_star_big_on, "Rate us", "Tell others what you think in the store").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read at click time, while the fragment is attached to its
                // activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            }
        });

        bindActionItem(R.id.action_add_donation_money, android.R.drawable.ic_menu_share, "Tell your friends", "Share the app with your friends").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Discover beers and breweries: " + storeLink);
                // Wrapping the intent in a chooser shows the app picker every time, with the given
                // title, instead of reusing a default app.
                startActivity(Intent.createChooser(intent, "Share to your friends"));
            }
        });
    }
}
