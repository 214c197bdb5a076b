package com.lannora.socialbeer.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LocationPickerActivity$1 implements View.OnClickListener {
    final LocationPickerActivity activity;

    LocationPickerActivity$1(LocationPickerActivity locationPickerActivity) {
        activity = locationPickerActivity;
    }

    @Override
    public void onClick(View view) {
        // Returns the location as RESULT_OK (-1) under "CURRENT_LOCATION". Before the map is
        // ready, the click only shows the not-ready dialog.
        if (activity.isMapReady()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("CURRENT_LOCATION", activity.currentLocation);
            intent.putExtras(bundle);
            activity.setResult(-1, intent);
            activity.finish();
            activity.googleMap.clear();
        }
    }
}
