package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.RestModule;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.core.DrawableFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddUpcCodeTest extends AppTest {

    /** Job 54: a barcode the capture screen hands back to the beer's details is posted as its UPC code and stored. */
    @Test
    public void capturedBarcodeIsAddedToTheBeer() throws Exception {
        scanned(beer());
        assertTrue(idleUntil(() -> dialogShows("The UPC code has been added to Harbour Pale Ale")));
        try (InputStream upcSearch = new URL(System.getProperty("beerify.brewerydb.url") + "/search/upc?code=0012345678905").openStream()) {
            assertTrue(new Scanner(upcSearch, "UTF-8").useDelimiter("\\A").next().contains("\"hlPale\""));
        }
    }

    /** Job 54: a code the API refuses (here as unauthorised) ends the progress with an error text. */
    @Test
    public void refusedCodeEndsTheProgress() throws Exception {
        BeerDetailsActivity details = beer();
        RequestQueue queue = RestModule.getRequestQueue();
        queue.stop();
        try {
            scanned(details);
            // the refusal is delivered before the request is dropped, as a cancelled one hears nothing
            queue.cancelAll(request -> {
                boolean upc = request.getUrl().contains("/upcs");
                if (upc) {
                    request.deliverError(new AuthFailureError());
                }
                return upc;
            });
        } finally {
            queue.start();
        }
        assertTrue(idleUntil(() -> dialogShows("Error getting response from server")));
    }

    private static BeerDetailsActivity beer() throws Exception {
        BeerDetailsActivity details = start(BeerDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeerDetailsActivity.class)
                        .putExtra("EXTRA_OBJECT_TOKEN", "hlPale:N")
                        .putExtra("DETAILS_COLOR", DrawableFactory.getExplorerTitleRes(EExplorerType.BEER)));
        assertTrue(idleUntil(() -> details.getItem() != null));
        return details;
    }

    /** As the capture screen that the options' "UPC code" row starts (request 9001) answers. */
    private static void scanned(BeerDetailsActivity details) {
        Barcode barcode = new Barcode();
        barcode.rawValue = barcode.displayValue = "0012345678905";
        details.onActivityResult(9001, CommonStatusCodes.SUCCESS, new Intent().putExtra("Barcode", barcode));
    }
}
