/*
 * Fetches the glassware list with a GlasswareRequest, turns each JSON entry into a Glass looked up
 * by its "id" through ExplorerObjectTranslator, tags it as GLASS and hands the list to setItems of
 * the favorites base fragment. A Snackbar is shown while loading, and it is kept in a field so the
 * response callbacks can dismiss it. On a no-connection error, a network observer is registered
 * that stops observing and calls loadData again once the network returns. Tapping an item opens
 * BeerGlassActivity with the glass id and the host activity's theme color, so the fragment must
 * sit in a GlasswareActivity.
 */
package com.lannora.socialbeer.fragment.glassware;

import android.support.design.widget.Snackbar;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.api.RemoteApiListener;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.beerify.rest.brewerydb.request.GlasswareRequest;
import com.lannora.socialbeer.activity.details.BeerGlassActivity;
import com.lannora.socialbeer.activity.navigation.GlasswareActivity;
import com.lannora.socialbeer.adapter.recycle.GlassRecyclerViewAdapter;
import com.lannora.socialbeer.adapter.recycle.PagingRecycleAdapter;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.socialbeer.fragment.favorite.BaseFavoritesFragment;
import com.lannora.socialbeer.model.translator.ExplorerObjectTranslator;
import com.lannora.vending.NetworkReceiver.INetworkObserver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlasswareFragment extends BaseFavoritesFragment<Glass>
{
	final static String TAG = GlasswareFragment.class.getName();

	/**
	 * Shared between loadData and its callbacks, and reassigned on every load, so a retry replaces
	 * the earlier Snackbar.
	 */
	Snackbar snackbar;

	@Override
	protected PagingRecycleAdapter<Glass> createAdapter()
	{
		return new GlassRecyclerViewAdapter(getActivity());
	}

	@Override
	public void loadData()
	{
		snackbar = Snackbar.make(getRecyclerView(), "Loading glassware", Snackbar.LENGTH_LONG);
		snackbar.show();

		RestModule.getInstance().execute(new GlasswareRequest(), new RemoteApiListener()
		{
			@Override
			public void onSuccess(JSONObject response)
			{
				// The response can arrive after the fragment is detached, and in that case nothing
				// is parsed or shown.
				if (isAdded())
				{
					try
					{
						// With org.json, a missing or non-array "data" throws JSONException, which
						// the catch below handles.
						JSONArray data = response.getJSONArray("data");
						if (data != null)
						{
							ArrayList<Glass> glasses = new ArrayList<>();

							for (int i = 0; i < data.length(); i++)
							{
								Object o = data.get(i);
								// Entries that are not objects are skipped, so the list can be
								// shorter than data.length().
								if (o instanceof JSONObject)
								{
									JSONObject json = (JSONObject) o;
									// Only the "id" field of each entry is read; the rest of the
									// Glass comes from the translator lookup.
									Glass glass = ExplorerObjectTranslator.getGlassById(json.getInt("id"));
									glass.setType(EExplorerType.GLASS);
									glasses.add(glass);
								}
							}

							// An empty "data" array replaces the items with an empty list.
							setItems(glasses);
						}
						snackbar.dismiss();
					} catch (JSONException e)
					{
						// On a parse failure the error is logged, the Snackbar is dismissed and
						// the current items stay as they were.
						VolleyLog.e(TAG, "Error: " + e.getMessage(), e);
						snackbar.dismiss();
					}
				}
			}

			@Override
			public void onError(VolleyError error)
			{
				VolleyLog.e(TAG, "Error: " + error.getMessage());
				if (isAdded())
				{
					snackbar.dismiss();
					if (error instanceof NoConnectionError)
					{
						// Only a no-connection error schedules a reload; the other error types
						// just dismiss the Snackbar.
						retryOnNetwork();
					} else if (error instanceof TimeoutError)
					{

					} else if (error instanceof ServerError)
					{
					}
				}
			}

			// Reloads the glassware once the connection comes back.
			private void retryOnNetwork()
			{
				WikiBeerApplication.getInstance().addNetworkObserver(new INetworkObserver()
				{

					@Override
					public void onNetworkAvailable()
					{
						// Observing stops before reloading, so one network return triggers one
						// reload, and a further failure registers a fresh observer.
						WikiBeerApplication.getInstance().stopNetworkObserving();
						if (isAdded())
						{
							loadData();
						}
					}

					@Override
					public void onNetworkLost()
					{
					}
				});
			}
		});
	}

	@Override
	public EExplorerType getExplorerType()
	{
		return EExplorerType.GLASS;
	}

	@Override
	protected int getTabColorRes()
	{
		// The cast throws ClassCastException unless the host activity is a GlasswareActivity.
		return ((GlasswareActivity) getActivity()).getThemeColor();
	}

	@Override
	protected void openDetails(Glass glass)
	{
		// The glass id is held as a string, and parseInt throws NumberFormatException unless it is
		// numeric.
		BeerGlassActivity.start(getActivity(), Integer.parseInt(glass.getId()), getTabColorRes());
	}

	@Override
	protected boolean shouldShowAds()
	{
		return false;
	}
}
