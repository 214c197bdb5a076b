/*
 * Shows the donation choices in a Material dialog whose custom layout holds the action items.
 * onCreateDialog builds the dialog and hands its custom view to the base class. populateItems,
 * called later from onActivityCreated, reveals four items. A tap on any of them starts a purchase
 * flow through BillingModule, and each item passes its own string to that flow.
 */
package com.lannora.socialbeer.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;
import com.lannora.vending.BillingModule;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;

public class DonationFragment extends ActionListDialogFragment {
    private static final String logTag = DonationFragment.class.getName();

    public DonationFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The true argument to customView wraps the action layout in a scroll view, so the list
        // can scroll when it does not fit.
        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity()).title(R.string.donation)
                .customView(R.layout.fragment_actions_list, true).negativeText("Dismiss").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                }).negativeColorRes(R.color.colorAccent).build();

        // The custom view must be stored here, before onActivityCreated, because populateItems
        // finds every action item inside it.
        this.setRootView(mDialog.getCustomView());
        // Applies the same dialog animation style as AboutDialog through the window attributes.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return mDialog;
    }

    public void showIn(AppCompatActivity activity) {
        // The class name serves as the fragment tag.
        super.show(activity.getSupportFragmentManager(), logTag);
    }

    @Override
    protected void populateItems() {
        // Fills the action_change_image slot of the shared layout. No colour is passed, so the
        // circle colour is derived from the title.
        bindActionItem(R.id.action_change_image, R.drawable.ic_beer_glass, "Buy us a Beer", "You can buy as much beer as you want").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() hosts the purchase flow. The string passed here is
                // "beer_donation"; the other items pass "large_beer_donation", "dinner_donation"
                // and "dev_support".
                BillingModule.getInstance().launchPurchaseFlow(getActivity(), "beer_donation", new IBillingListener() {

                    @Override
                    public void onBillingResult(IabResult result) {

                    }

                    @Override
                    public void onBillingError(String error) {

                    }
                });
            }
        });

        // Fills the action_large_beer slot, also with a colour derived from its title.
        bindActionItem(R.id.action_large_beer, R.drawable.ic_beer_mug, "Buy us a Large Beer", "You can buy as much beers as you want.").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingModule.getInstance().launchPurchaseFlow(getActivity(), "large_beer_donation", new IBillingListener() {

                    @Override
                    public void onBillingResult(IabResult result) {

                    }

                    @Override
                    public void onBillingError(String error) {

                    }
                });
            }
        });

        // Fills the action_dinner slot, with a colour derived from its title.
        bindActionItem(R.id.action_dinner, R.drawable.ic_dinner, "Buy us a dinner", "You can pay as many dinners as you want.").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingModule.getInstance().launchPurchaseFlow(getActivity(), "dinner_donation", new IBillingListener() {

                    @Override
                    public void onBillingResult(IabResult result) {

                    }

                    @Override
                    public void onBillingError(String error) {

                    }
                });
            }
        });

        // Fills the action_add_donation_money slot, the last of the four items shown.
        bindActionItem(R.id.action_add_donation_money, R.drawable.ic_dev_support, "Help in development", "Help in development and improvement of WikiBeer").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingModule.getInstance().launchPurchaseFlow(getActivity(), "dev_support", new IBillingListener() {

                    @Override
                    public void onBillingResult(IabResult result) {

                    }

                    @Override
                    public void onBillingError(String error) {

                    }
                });
            }
        });
    }
}
