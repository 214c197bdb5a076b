/*
 * Binds the item field of AddSocialAccountActivity to its view on inject and clears the reference
 * on reset. findRequiredView takes a description of the field for its failure message.
 */
package com.lannora.socialbeer.activity.create;

import butterknife.ButterKnife;

import com.lannora.socialbeer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddSocialAccountActivity$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final AddSocialAccountActivity target, final Object source)
  {
    target.itemHolder = (MaterialEditText)finder.findRequiredView(source, R.id.add_social_item_holder, "field 'itemHolder'");
  }

  public static void reset(final AddSocialAccountActivity target)
  {
    target.itemHolder = null;
  }
}
