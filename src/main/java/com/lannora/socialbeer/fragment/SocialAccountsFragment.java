/*
 * Lists an item's social accounts in a MaterialDialog and opens the add-account screen for that
 * item. show stores the accounts and the item's type, id and name in the arguments before showing.
 * onCreateDialog reads them back to fill a SocialAccountsAdapter, titles the dialog with the item
 * name, and sets two handlers: a row tap resolves the row to its account and opens that account's
 * link, and the positive button passes the item's id, name and type to
 * AddSocialAccountActivity.open.
 */
package com.lannora.socialbeer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.AddSocialAccountActivity;
import com.lannora.socialbeer.adapter.list.SocialAccountsAdapter;

import java.util.ArrayList;

/**
 * The social accounts of an item: a tap opens the account's page, and "Add" starts adding
 * another account to the item.
 */
public class SocialAccountsFragment extends DialogFragment {

    /**
     * The key under which show stores the list of accounts in the arguments.
     */
    public static final String ARG_ACCOUNTS = "ARG_ACCOUNTS";

    public SocialAccountsFragment() {
    }

    /**
     * onCreateDialog relies on the arguments stored here. accounts is an ArrayList because the
     * bundle holds it as a Serializable.
     */
    public void show(FragmentManager fragmentManager, String tag, ArrayList<SocialAccount> accounts,
                     EExplorerType type, String itemId, String itemName) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ACCOUNTS, accounts);
        args.putSerializable("ITEM_TYPE", type);
        args.putString("ITEM_ID", itemId);
        args.putString("ITEM_NAME", itemName);
        setArguments(args);
        super.show(fragmentManager, tag);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final SocialAccountsAdapter adapter = new SocialAccountsAdapter(getActivity());
        // The cast is unchecked. The value is the list that show stored under ARG_ACCOUNTS.
        adapter.setSocialAccounts((ArrayList<SocialAccount>) args.getSerializable(ARG_ACCOUNTS));

        MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                .title(args.getString("ITEM_NAME"))
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the tapped row's position. The adapter maps that row's item
                        // back to its SocialAccount, and the account's link becomes the uri to
                        // view.
                        SocialAccount account = adapter.findSocialAccount(adapter.getItem(which));
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(account.getLink())));
                    }
                })
                .positiveText("Add")
                .positiveColorRes(R.color.colorAccent)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The arguments are read when the button is clicked, from the bundle
                        // captured when the dialog was built.
                        AddSocialAccountActivity.open(getActivity(), args.getString("ITEM_ID"),
                                args.getString("ITEM_NAME"), (EExplorerType) args.getSerializable("ITEM_TYPE"));
                    }
                })
                .build();
        // The style is applied to the window before the dialog is shown, so it sets the dialog's
        // open and close animation.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return mDialog;
    }
}
