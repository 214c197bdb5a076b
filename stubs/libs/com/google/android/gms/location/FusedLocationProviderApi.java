// Stand-in for Play services location (com.google.android.gms.location), which no registry serves at
// the version the app uses: the fused provider's last known location.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);
}
