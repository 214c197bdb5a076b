/*
 * Obtains the device's last known location through Google Play services and uses it to open a
 * location picker behind a purchase dialog. start() checks Play services, builds a GoogleApiClient
 * and connects; the onConnected callback then either reads the last location, when both location
 * permissions are granted, or asks for them with request code 50. openLocationPicker reads the
 * shared lastLocation field, so it has a value only if that chain has completed or the fallback
 * LocationService supplies one. connect and disconnect can be called from the host activity's
 * lifecycle.
 */
package com.lannora.socialbeer.activity.search;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.LocationService;
import com.lannora.socialbeer.core.WikiBeerApplication;
import com.lannora.vending.billing.IBillingListener;
import com.lannora.vending.billing.util.IabResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;

public class LocationHandler implements ConnectionCallbacks, OnConnectionFailedListener{

	private static final String TAG = LocationHandler.class.getSimpleName();

	private GoogleApiClient apiClient;
	
	Activity activity;
	Location lastLocation;

	public void start(Activity activity){
		this.activity = activity;
		if (checkPlayServices()) {
	        buildApiClient();
	        connect();
	    }
	}

	/**
	 * Both coarse and fine must be granted; if either is missing, both are requested together and
	 * no location is read now.
	 */
	private void requestPermissions(){
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION )
				== PackageManager.PERMISSION_GRANTED
				&&
				ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION )
				== PackageManager.PERMISSION_GRANTED)
		{
			fetchLastLocation();	
		} else {
			ActivityCompat.requestPermissions(activity,
										  new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },
										  50);
		}
	}
	
	public void fetchLastLocation(){
		// getLastLocation can return null, for example when no fix is known, leaving lastLocation
		// null for the picker's fallback.
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
	}
	
	public void openLocationPicker(){
		WikiBeerApplication.getInstance().showPurchaseDialog(activity, "Map",
				"Search Breweries by Location.", new IBillingListener() {

				@Override
				public void onBillingResult(IabResult result) {
					// Prefers the location from the API client, then a LocationService fix; with
					// neither, only an explanatory dialog is shown. Request code 1 is passed to
					// the picker.
					if(lastLocation != null)
						LocationPickerActivity.start(activity, lastLocation, 1);
					else{
						LocationService locationService = new LocationService(activity);
						if(locationService.isLocationAvailable()){
							lastLocation = locationService.fetchLocation();
							LocationPickerActivity.start(activity, lastLocation, 1);
						}
						else{
							new MaterialDialog.Builder(activity)
							.title(R.string.permission_location_ask_title)
										.content(R.string.permission_location_ask_msg)
							.positiveText(R.string.ui_label_ok)
										.positiveColorRes(R.color.dialogPositiveColor)
							.show();
						}
					}
				}

				@Override
				public void onBillingError(String message) {
					
				}
			});
	}
	

	protected synchronized void buildApiClient() {
		apiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	/**
	 * Method to verify google play services on the device
	 */
	private boolean checkPlayServices() {

		// Any result other than SUCCESS returns false, so no client is built; recoverable cases
		// also show Play's resolution dialog with request code 1000.
		int resultCode =
				GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
																		  1000).show();
			} 
			return false;
		}
		return true;
	}
	
	/**
	 * apiClient stays null when Play services were unavailable, so both calls do nothing then.
	 */
	public void connect(){
		if(apiClient != null)
			apiClient.connect();
	}

	public void disconnect(){
		if(apiClient != null)
			apiClient.disconnect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Refer to the javadoc for ConnectionResult to see what error codes might be returned in
		// onConnectionFailed.

		Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
	}


	@Override
	public void onConnected(Bundle connectionHint) {
		requestPermissions();
	}


	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right away; onConnected will then check permissions and read the location
		// again.
		apiClient.connect();
		
	}

}
