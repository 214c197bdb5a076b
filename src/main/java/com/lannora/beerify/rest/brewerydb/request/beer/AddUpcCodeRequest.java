package com.lannora.beerify.rest.brewerydb.request.beer;

import com.android.volley.Request;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;

/**
 * This class is used to associate a beer with an UPC code.<br/>
 * <pre>
 * {@code
 * <breweryDbApi>/beer/{beerId}/upcs
 * }
 * </pre>
 */
public class AddUpcCodeRequest extends RemoteApiRequest {

    private String upcCode;
    private int fluidSizeId;

    /**
     * Every request starts with the given UPC, fluidSizeId 5 and URL encoding switched off.
     */
    public AddUpcCodeRequest(String beerId, String upc) {
        super(Request.Method.POST, "/beer/" + beerId + "/upcs");
        setUpcCode(upc);
        setUrlEncoded(false);
        /* Fixed fluid size id */
        setFluidSizeId(5);
    }

    public AddUpcCodeRequest setUpcCode(String upcCode) {
        this.upcCode = upcCode;
        putParam("upcCode", upcCode);
        return this;
    }

    public AddUpcCodeRequest setFluidSizeId(int fluidSizeId) {
        this.fluidSizeId = fluidSizeId;
        // The int is sent as text, e.g. 5 becomes "5".
        putParam("fluidSizeId", "" + fluidSizeId);
        return this;
    }
}
