/*
 * Sends each BeerServer request class through the inherited json helper and parses each reply's
 * dataObject with the parser the app uses for it. Requests that create or change a user are read
 * back as a profile and checked on the one field they affect. The featured-beer and
 * featured-brewery requests only need to yield an id.
 */
package com.lannora.beerify.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lannora.beerify.rest.bzstart.BeerServerAPI;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.parser.UserBeerParser;
import com.lannora.beerify.rest.bzstart.parser.UserBreweryParser;
import com.lannora.beerify.rest.bzstart.parser.UserProfileParser;
import com.lannora.beerify.rest.bzstart.request.AddUserBeerRequest;
import com.lannora.beerify.rest.bzstart.request.AddUserBreweryRequest;
import com.lannora.beerify.rest.bzstart.request.CreateUserRequest;
import com.lannora.beerify.rest.bzstart.request.GetDailyFeaturedBeerIdRequest;
import com.lannora.beerify.rest.bzstart.request.GetDailyFeaturedBreweryIdRequest;
import com.lannora.beerify.rest.bzstart.request.GetUserRequest;
import com.lannora.beerify.rest.bzstart.request.GetWeeklyFeaturedBeerIdRequest;
import com.lannora.beerify.rest.bzstart.request.GetWeeklyFeaturedBreweryIdRequest;
import com.lannora.beerify.rest.bzstart.request.SendRegistrationToken;

import org.json.JSONObject;
import org.junit.Test;

/**
 * json(), inherited, returns the reply to a request as a JSONObject.
 */
public class BeerServerRequestsTest extends StandInServersTest {

    private static UserProfile profile(JSONObject response) throws Exception {
        // Replies wrap their payload in dataObject, and the profile parser reads only that object.
        return new UserProfileParser().parseProfile(response.getJSONObject("dataObject"));
    }

    /** Job 75: each request family of BeerServer, sent through RestModule to its stand-in and read as the app reads it. */
    @Test
    public void eachRequestFamilyIsReadByItsParser() throws Exception {
        UserProfile ann = profile(json(new GetUserRequest("ann@mail.example")));
        assertEquals("Taster", ann.getLevel().getDescription());
        // The expected address is built from BeerServerAPI's base URL, so the check holds for
        // whatever base the API is set to.
        assertEquals(BeerServerAPI.getBaseUrl() + "img/level_2.png", ann.getLevel().getImageUrl());
        // Index 1 requires the profile to list at least two breweries, in reply order.
        assertEquals("oldMil", ann.getBreweries().get(1).getBreweryId());

        // Both registration requests return the resulting profile, so checking its name shows the
        // request's name was used.
        assertEquals("Dan", profile(json(new CreateUserRequest("dan@mail.example", "Dan").setGcmToken("token"))).getName());
        assertEquals("Eve", profile(json(new SendRegistrationToken().setGcmToken("token").setEmail("eve@mail.example").setName("Eve"))).getName());
        // Adding a beer or brewery returns the profile with the added item first in its list.
        assertEquals("nwBock", profile(json(new AddUserBeerRequest("dan@mail.example", "nwBock"))).getBeers().get(0).getBeerId());
        assertEquals("nrthWd", profile(json(new AddUserBreweryRequest("dan@mail.example", "nrthWd"))).getBreweries().get(0).getBreweryId());

        // Featured requests are checked only for a non-null id, since which beer or brewery comes
        // back is not fixed by the test.
        assertNotNull(new UserBeerParser().parseBeer(json(new GetDailyFeaturedBeerIdRequest()).getJSONObject("dataObject")).getBeerId());
        assertNotNull(new UserBeerParser().parseBeer(json(new GetWeeklyFeaturedBeerIdRequest()).getJSONObject("dataObject")).getBeerId());
        assertNotNull(new UserBreweryParser().parseBrewery(json(new GetDailyFeaturedBreweryIdRequest()).getJSONObject("dataObject")).getBreweryId());
        assertNotNull(new UserBreweryParser().parseBrewery(json(new GetWeeklyFeaturedBreweryIdRequest()).getJSONObject("dataObject")).getBreweryId());
    }
}
