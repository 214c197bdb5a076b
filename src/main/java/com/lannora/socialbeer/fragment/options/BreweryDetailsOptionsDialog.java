/*
 * Builds the brewery options dialog with rows for the website, social accounts, brewed beers and
 * creating a new beer, and each click dismisses the dialog first. Only the website row is
 * conditional. No row goes through a purchase dialog, unlike the beer options.
 */
package com.lannora.socialbeer.fragment.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.list.BreweryBeersActivity;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.util.UiUtils;

import java.util.List;

public class BreweryDetailsOptionsDialog extends DetailsOptionsDialog<Brewery>
{

	@Override
	protected void populateOptions(final Brewery brewery)
	{
		// Only null is checked, so an empty website string still adds the row.
		if (brewery.getWebsite() != null)
		{
			addOptionRow(R.id.brewery_option_website, R.drawable.ic_website, "Brewery web site", brewery.getWebsite()).
					setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							dismiss();
							if (isAdded())
							{
								UiUtils.openWebsite(getActivity(), brewery.getName(), DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY), brewery.getWebsite());
							}
						}
					});
		}

		// Declared final so the click listener below can capture it; the list as it is now is what
		// gets delivered on click.
		final List<SocialAccount> socialAccounts = brewery.getSocialAccounts();

		// The list must be non-null for isEmpty, and an empty list switches the title to the add
		// prompt.
		addOptionRow(R.id.brewery_option_social, R.drawable.ic_social, socialAccounts.isEmpty() ? "Add Social Accounts" : "Follow this brewery in", formatAccountTypes(socialAccounts)).
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						// Hands the captured accounts back through the base dialog's delivery
						// path.
						dismissAndDeliver(socialAccounts);
					}
				});

		addOptionRow(R.id.brewery_option_beers, R.drawable.ic_beer_list, "Brewed beers", "list of brewed beers").
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						// The whole Brewery object is passed, not just its id.
						BreweryBeersActivity.start(getActivity(), brewery);
					}
				});

		addOptionRow(R.id.brewery_option_new_beer, R.drawable.ic_new_beer, "New Beer", "Add new beer to this brewery").
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						if (isAdded())
						{
							// The brewery id and name are passed so the new beer screen starts
							// tied to this brewery, themed with the inherited colorRes.
							CreateBeerActivity.launchWithBrewery(getActivity(), colorRes, brewery.getId(), brewery.getName());
						}
					}
				});
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.dialog_brewery_options;
	}

}
