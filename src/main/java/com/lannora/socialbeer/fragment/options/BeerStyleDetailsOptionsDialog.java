/*
 * Adds two rows to the style options dialog, each dismissing the dialog on click. One opens
 * StyleCharacteristicsFragment for the style, and the other asks the host BeerStyleDetailsActivity
 * to explore beers of that style.
 */
package com.lannora.socialbeer.fragment.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerStyleDetailsActivity;
import com.lannora.socialbeer.fragment.explorer.StyleCharacteristicsFragment;

public class BeerStyleDetailsOptionsDialog extends DetailsOptionsDialog<Style>
{

	@Override
	protected void populateOptions(final Style style)
	{
		// Both rows pass a null subtitle; only this title comes from a string resource.
		String title = getResources().getString(R.string.title_style_characteristics);

		addOptionRow(R.id.style_option_characteristics, R.drawable.ic_characteristics, title, null).
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						StyleCharacteristicsFragment f = new StyleCharacteristicsFragment();
						// The style goes in through this show overload, with the fragment's TAG as
						// the transaction tag.
						f.show(getActivity().getSupportFragmentManager(), StyleCharacteristicsFragment.TAG, style);
					}
				});

		addOptionRow(R.id.style_option_examples, R.drawable.ic_beer_list, "Beer examples of this style", null).
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();

						// The host must be a BeerStyleDetailsActivity, or the cast throws
						// ClassCastException.
						if (isAdded())
						{
							((BeerStyleDetailsActivity) getActivity()).exploreBeers(style);
						}
					}
				});
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.dialog_style_options;
	}
}
