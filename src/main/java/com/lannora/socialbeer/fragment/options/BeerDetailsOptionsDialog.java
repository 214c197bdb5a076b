/*
 * Fills the beer options dialog with rows from addOptionRow, and each row's click listener first
 * dismisses the dialog. The style and serving rows are added only when the beer has a style or a
 * glass; the social, variations, brewed-by and UPC rows are always added. The style, serving-glass
 * and variations screens sit behind showPurchaseDialog and open from onBillingResult only while
 * the fragment is still added. Social accounts go back through dismissAndDeliver, and the UPC row
 * starts the barcode scanner, for a result on the host activity, when a connection is present.
 */
package com.lannora.socialbeer.fragment.options;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.barcode.BarcodeCaptureActivity;
import com.lannora.socialbeer.activity.details.BeerGlassActivity;
import com.lannora.socialbeer.activity.details.BeerStyleDetailsActivity;
import com.lannora.socialbeer.activity.list.BeerBreweriesActivity;
import com.lannora.socialbeer.activity.list.BeerVariationsActivity;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.util.ConnectionUtilts;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;

import java.util.List;

public class BeerDetailsOptionsDialog extends DetailsOptionsDialog<Beer>
{

	@Override
	protected void populateOptions(final Beer beer)
	{
		// With no style the row is never created, so it gets no listener.
		if (beer.getStyle() != null)
		{
			addOptionRow(R.id.beer_option_style, R.drawable.ic_style, "Style", beer.getStyle().getName()).
					setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							dismiss();

							// The style screen opens only from the billing callback, which can
							// come after this dialog is gone, so isAdded is checked there.
							WikiBeerApplication.getInstance().showPurchaseDialog(getActivity(), "Style", "Detailed information about the style of this beer.",
									new IBillingListener()
									{
										@Override
										public void onBillingResult(IabResult purchase)
										{
											if (isAdded())
											{
												BeerStyleDetailsActivity.launch(getActivity(), beer.getStyle(), DrawableFactory.getExplorerTitleRes(EExplorerType.STYLE));
											}
										}

										@Override
										public void onBillingError(String error)
										{

										}
									});

						}
					});
		}

		if (beer.getGlass() != null)
		{
			Glass glass = beer.getGlass();
			// For example, a glass named Pint with temperature Cold gives "Serve in a Pint at
			// Cold", and a null temperature gives "Serve in a Pint".
			String description = beer.getServingTemperature() != null ? " at " + beer.getServingTemperature() : "";
			addOptionRow(R.id.beer_option_serving, R.drawable.ic_beer_glass, "Serving", "Serve in a " + glass.getName() + description).
					setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							dismiss();

							WikiBeerApplication.getInstance().showPurchaseDialog(getActivity(), "Serving Glass", "Detailed information about the best glass to taste this beer.",
									new IBillingListener()
									{
										@Override
										public void onBillingResult(IabResult purchase)
										{
											if (isAdded())
											{
												// colorRes is inherited from DetailsOptionsDialog.
												// The glass id must be numeric for parseInt.
												BeerGlassActivity.start(getActivity(), Integer.parseInt(beer.getGlass().getId()), colorRes);
											}
										}

										@Override
										public void onBillingError(String error)
										{

										}
									});
						}
					});
		}

		List<SocialAccount> accountList = beer.getSocialAccounts();
		// getSocialAccounts must not return null, since isEmpty is called on it directly; an empty
		// list switches the title to the add prompt.
		addOptionRow(R.id.beer_option_social, R.drawable.ic_social, accountList.isEmpty() ? "Add Social Accounts" : "Follow this beer in", formatAccountTypes(accountList)).
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						if (isAdded())
						{
							// The accounts are read again from the beer when the row is clicked,
							// not taken from accountList above.
							dismissAndDeliver(beer.getSocialAccounts());
						}
					}
				});

		addOptionRow(R.id.beer_option_variations, R.drawable.ic_characteristics, "Variations", "Variations of this beer").
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();

						WikiBeerApplication.getInstance().showPurchaseDialog(getActivity(), "Variations", "See variations of this beer.",
								new IBillingListener()
								{
									@Override
									public void onBillingResult(IabResult purchase)
									{
										if (isAdded())
										{
											BeerVariationsActivity.start(getActivity(), beer, colorRes);
										}
									}

									@Override
									public void onBillingError(String error)
									{

									}
								});
					}
				});

		addOptionRow(R.id.beer_option_brewed_by, R.drawable.ic_brewed_by, "Brewed by", "List of breweries that brew this beer").
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						// Opens without a purchase step, passing only the beer id.
						BeerBreweriesActivity.start(getActivity(), beer.getId());

					}
				});

		addOptionRow(R.id.beer_option_upc, R.drawable.ic_barcode, "UPC code", "Add an UPC code to this beer").
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dismiss();
						if (isAdded())
						{
							// Without a connection, a no-connection dialog themed with colorRes is
							// shown instead of the scanner.
							if (ConnectionUtilts.isConnected(getActivity()))
							{
								Intent barcodeScannerIntent = new Intent(getActivity(), BarcodeCaptureActivity.class);
								// These extras set up the capture screen with autofocus on and
								// flash off.
								barcodeScannerIntent.putExtra("AutoFocus", true);
								barcodeScannerIntent.putExtra("UseFlash", false);
								// The scanner is started from the activity, not the fragment, so
								// the result with request code 9001 goes to the host activity's
								// onActivityResult.
								getActivity().startActivityForResult(barcodeScannerIntent, 9001);
							} else
							{
								ConnectionUtilts.showNoConnectionDialog(getActivity(), colorRes);
							}
						}
					}
				});
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.dialog_beer_options;
	}
}
