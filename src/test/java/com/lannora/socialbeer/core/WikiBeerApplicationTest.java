package com.lannora.socialbeer.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.rest.RestModule;
import com.lannora.socialbeer.AppTest;
import com.lannora.vending.BillingModule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WikiBeerApplicationTest extends AppTest {

    /**
     * Job 1: the application sets up the REST client, the favourites store, billing (unpaid) and
     * the events logger; without Play services it starts no registration service.
     */
    @Test
    public void applicationSetsUpItsModules() {
        WikiBeerApplication app = (WikiBeerApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WikiBeerApplication.getInstance());
        assertNotNull(RestModule.getRequestQueue());
        assertNotNull(PersistenceModule.getStore());
        assertFalse(BillingModule.getInstance().getPremium());
        assertNotNull(app.getEventsLogger());
        assertNotNull(app.getImageLoader());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
