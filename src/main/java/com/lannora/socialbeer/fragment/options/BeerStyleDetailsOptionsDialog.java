package com.lannora.socialbeer.fragment.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.socialbeer.activity.details.BeerStyleDetailsActivity;
import com.lannora.socialbeer.fragment.explorer.StyleCharacteristicsFragment;

public class BeerStyleDetailsOptionsDialog extends DetailsOptionsDialog<Style>
{

	@Override
	protected void populateOptions(final Style style)
	{
		String title = getResources().getString(2131296546);

		addOptionRow(2131820815, 2130837693, title, null).
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						StyleCharacteristicsFragment f = new StyleCharacteristicsFragment();
						f.show(getActivity().getSupportFragmentManager(), StyleCharacteristicsFragment.TAG, style);
					}
				});

		addOptionRow(2131820816, 2130837692, "Beer examples of this style", null).
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();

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
		return 2130968660;
	}
}
