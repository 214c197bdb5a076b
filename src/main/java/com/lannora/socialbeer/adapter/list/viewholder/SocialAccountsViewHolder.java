package com.lannora.socialbeer.adapter.list.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.DrawableFactory;

/**
 * Holder for one social-account row. create() stores it as the view's tag, so a recycled row can
 * get it back from getTag().
 */
public class SocialAccountsViewHolder {
    private ImageView icon;
    private TextView label;

    public static SocialAccountsViewHolder create(View view) {
        SocialAccountsViewHolder holder = new SocialAccountsViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.iconImageView);
        holder.label = (TextView) view.findViewById(R.id.labelTextView);

        view.setTag(holder);
        return holder;
    }

    public void bind(SocialAccount account) {
        EAccountType type = account.getAccountType();
        // Accounts with no type are skipped, and the row keeps the name and icon it showed before.
        if (type != null) {
            label.setText(account.getName());

            int icon = DrawableFactory.getAccountIconRes(type);
            // -1 means the type has no icon, so the previous image stays.
            if (icon != -1) {
                this.icon.setImageResource(icon);
            }
        }

    }
}
