/*
 * Builds a paged GET for the geographic point search; the constructor puts the coordinates and the
 * other setters add optional parameters, each returning this for chaining.
 */
package com.lannora.beerify.rest.brewerydb.request.search;

import com.android.volley.Request;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiPagingRequest;

public class GeoSearchRequest extends RemoteApiPagingRequest {

    private double lat;
    private double lng;
    private Integer radius;
    private EGeoUnit unit;
    private boolean verifiedOnly;

    /**
     * lat and lng are always sent; radius, unit and verifiedOnly only once their setters are
     * called.
     */
    public GeoSearchRequest(double lat, double lng) {
        super(Request.Method.GET, "/search/geo/point");
        setLat(lat);
        setLng(lng);
    }

    public GeoSearchRequest setLat(double lat) {
        this.lat = lat;
        // The double is turned into Java's decimal text, so 51.5 becomes "51.5".
        putParam("lat", "" + lat);
        return this;
    }

    public GeoSearchRequest setLng(double lng) {
        this.lng = lng;
        putParam("lng", "" + lng);
        return this;
    }

    public GeoSearchRequest setRadius(Integer radius) {
        this.radius = radius;
        // radius must not be null, since toString is called on it directly; 10 is sent as "10".
        putParam("radius", radius.toString());
        return this;
    }

    /**
     * unit must not be null; its value is read without a guard.
     */
    public GeoSearchRequest setUnit(EGeoUnit unit) {
        this.unit = unit;
        putParam("unit", unit.getValue());
        return this;
    }

    public GeoSearchRequest setVerifiedOnly(boolean verifiedOnly) {
        this.verifiedOnly = verifiedOnly;
        // The boolean is mapped through YesNoParameter, so this parameter uses the same values as
        // the other yes/no flags.
        putParam("verifiedOnly", (verifiedOnly ? YesNoParameter.YES : YesNoParameter.NO).getValue());
        return this;
    }
}
