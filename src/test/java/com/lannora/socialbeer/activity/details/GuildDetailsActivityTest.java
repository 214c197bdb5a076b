/*
 * Tests of the guild details screen and its options sheet, mostly about how the follow row gets
 * the guild's social accounts. Each accounts test builds the expected cache key from the API's URL
 * builder and waits until the request queue's cache holds that entry, which shows the screen's own
 * fetch has been answered. One test then clears the cache to force the row's fetch to reach the
 * server. Because the cache is shared by the whole queue, the order matters: wait for the entry,
 * optionally clear it, then tap.
 */
package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lannora.beerify.rest.RestModule;
import com.lannora.beerify.rest.brewerydb.BreweryDdAPI;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildSocialAccountsRequest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.AddGuildBreweryActivity;
import com.lannora.socialbeer.activity.create.AddSocialAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildDetailsActivityTest extends DetailsTest {

    private static GuildDetailsActivity openGuild(String id, Images images) throws Exception {
        Guild guild = new Guild();
        guild.setId(id);
        // Images may be null here; the tests for "crfSoc" pass null.
        guild.setImages(images);
        return open(GuildDetailsActivity.class, host -> GuildDetailsActivity.launch(host, guild, R.color.primary));
    }

    /** Job 30: the guild's details from the API. */
    @Test
    public void guildDetailsShowTheGuild() throws Exception {
        View root = openGuild("cstGld", new Images()).getWindow().getDecorView();
        assertNotNull(shown(root, "Coastal Brewers Guild"));
        assertNotNull(shown(root, "Independent brewers of the coast."));
        assertNotNull(shown(root, "Established in 2005"));
    }

    /** Job 31: the options list the guild's accounts and assign a brewery; members stay premium. */
    @Test
    public void optionsShowAccountsAssignBreweryAndGateMembers() throws Exception {
        GuildDetailsActivity details = openGuild("cstGld", new Images());
        // The cache key for this guild's accounts request, built from the same request type and
        // URL builder. The "0:" prefix is used as it stands.
        String accounts = "0:" + new BreweryDdAPI().buildUrl(new GetGuildSocialAccountsRequest("cstGld"), true);
        // Waits until the screen's own accounts fetch has landed in the cache before the sheet is
        // opened.
        assertTrue(idleUntil(() -> RestModule.getRequestQueue().getCache().get(accounts) != null));
        tap(options(details), "Follow this guild on...");
        // The accounts dialog must list "Twitter" among the guild's accounts.
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Twitter"));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing each dialog before the next tap keeps getLatestDialog pointing at the dialog
        // that this tap opens.
        tap(options(details), "Brewery members");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        tap(options(details), "Assign Brewery");
        assertEquals(AddGuildBreweryActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 31: a guild without accounts fetches them, finds none and offers to add one. */
    @Test
    public void guildWithoutAccountsOffersToAddOne() throws Exception {
        GuildDetailsActivity details = openGuild("crfSoc", null);
        // the screen's own fetch of the accounts has been answered, so the row's fetch is answered
        // from the cache before the sheet is gone
        String accounts = "0:" + new BreweryDdAPI().buildUrl(new GetGuildSocialAccountsRequest("crfSoc"), true);
        assertTrue(idleUntil(() -> RestModule.getRequestQueue().getCache().get(accounts) != null));
        tap(options(details), "Follow this guild on...");
        // The add screen may start several looper turns after the tap. peek waits without taking
        // the intent, so nextStartedActivity can read it next.
        assertTrue(idleUntil(() -> shadowOf(details.getApplication()).peekNextStartedActivity() != null));
        assertEquals(AddSocialAccountActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 31: accounts that the row's fetch gets from the server after the tap still reach the screen. */
    @Test
    public void followRowShowsAccountsFetchedAfterTheTap() throws Exception {
        GuildDetailsActivity details = openGuild("crfSoc", null);
        String accounts = "0:" + new BreweryDdAPI().buildUrl(new GetGuildSocialAccountsRequest("crfSoc"), true);
        assertTrue(idleUntil(() -> RestModule.getRequestQueue().getCache().get(accounts) != null));
        // Clearing the whole cache means the row's fetch after the tap has to go to the server.
        RestModule.getRequestQueue().getCache().clear();
        tap(options(details), "Follow this guild on...");
        // Same check as in the test above, but now after a real server round trip.
        assertTrue(idleUntil(() -> shadowOf(details.getApplication()).peekNextStartedActivity() != null));
        assertEquals(AddSocialAccountActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
