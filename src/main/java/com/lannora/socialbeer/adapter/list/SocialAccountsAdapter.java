package com.lannora.socialbeer.adapter.list;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.adapter.list.viewholder.SocialAccountsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists social accounts or sites by name, each row with its icon, and finds one by the chosen
 * name.
 */
public class SocialAccountsAdapter extends ArrayAdapter<String> {

    private List<SocialAccount> socialAccounts = new ArrayList<>();

    public SocialAccountsAdapter(FragmentActivity activity) {
        super(activity, R.layout.row_social_account, R.id.labelTextView);
    }

    public void setSocialAccounts(List<SocialAccount> socialAccounts) {
        this.socialAccounts = socialAccounts;
        clear();
        for (SocialAccount account : socialAccounts) {
            add(account.getName());
        }
    }

    /**
     * null when no loaded account has that name.
     */
    public SocialAccount findSocialAccount(String name) {
        for (SocialAccount account : socialAccounts) {
            if (name.equals(account.getName())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Rows are looked up by name, since filtering reorders the positions.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        SocialAccountsViewHolder holder = (SocialAccountsViewHolder) row.getTag();
        if (holder == null) {
            holder = SocialAccountsViewHolder.create(row);
        }
        holder.bind(findSocialAccount(getItem(position)));
        return row;
    }
}
