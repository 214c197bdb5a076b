/*
 * Caches the icon and label views of one social-account row so they are found only once, then
 * fills them from a SocialAccount. create looks up both views by id and stores the holder as the
 * view's tag. bind writes the account name and, when the account has a type, asks DrawableFactory
 * for that type's icon resource.
 */
package com.lannora.socialbeer.adapter.list.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.DrawableFactory;

public class SocialAccountsViewHolder {
    private ImageView icon;
    private TextView label;

    public static SocialAccountsViewHolder create(View view) {
        SocialAccountsViewHolder holder = new SocialAccountsViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.iconImageView);
        holder.label = (TextView) view.findViewById(R.id.labelTextView);

        // The holder is stored on the row view as its tag, where code handling this view later can
        // fetch it instead of calling create again.
        view.setTag(holder);
        return holder;
    }

    public void bind(SocialAccount account) {
        EAccountType type = account.getAccountType();
        label.setText(account.getName());
        // An account with no type, or whose type has no icon (-1), shows no icon, not the one the
        // recycled row showed before.
        this.icon.setImageDrawable(null);
        if (type != null) {
            int iconRes = DrawableFactory.getAccountIconRes(type);
            if (iconRes != -1) {
                this.icon.setImageResource(iconRes);
            }
        }

    }
}
