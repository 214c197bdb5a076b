package com.lannora.beerify.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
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
 * Each request family of BeerServer, sent through RestModule to its stand-in and read as the app
 * reads it.
 */
public class BeerServerRequestsTest extends StandInServersTest {

    private static UserProfile profile(JSONObject response) throws Exception {
        return new UserProfileParser().parseProfile(response.getJSONObject("dataObject"));
    }

    @Test
    public void userProfileHasPointsLevelAndCredits() throws Exception {
        UserProfile ann = profile(json(new GetUserRequest("ann@mail.example")));
        assertEquals(70, ann.getPoints());
        assertEquals("Taster", ann.getLevel().getDescription());
        assertEquals(BeerServerAPI.getBaseUrl() + "img/level_2.png", ann.getLevel().getImageUrl());
        assertEquals(3, ann.getBeers().size());
        assertEquals("oldMil", ann.getBreweries().get(1).getBreweryId());
    }

    @Test
    public void unknownUserIsCreatedAndCreditsRaiseTheLevel() throws Exception {
        assertTrue(json(new GetUserRequest("dan@mail.example")).isNull("dataObject"));
        UserProfile dan = profile(json(new CreateUserRequest("dan@mail.example", "Dan").setGcmToken("token")));
        assertEquals("Novice", dan.getLevel().getDescription());

        json(new AddUserBeerRequest("dan@mail.example", "nwBock"));
        json(new AddUserBreweryRequest("dan@mail.example", "nrthWd"));
        json(new AddUserBreweryRequest("dan@mail.example", "nrthWd"));
        dan = profile(json(new GetUserRequest("dan@mail.example")));
        assertEquals(50, dan.getPoints());
        assertEquals("Taster", dan.getLevel().getDescription());
        assertEquals("nwBock", dan.getBeers().get(0).getBeerId());
        assertEquals(1, dan.getBreweries().size());
    }

    @Test
    public void registrationTokenSavesTheUser() throws Exception {
        json(new SendRegistrationToken().setGcmToken("token").setEmail("eve@mail.example").setName("Eve"));
        assertEquals("Eve", profile(json(new GetUserRequest("eve@mail.example"))).getName());
    }

    @Test
    public void featuredIdsNameBeersAndBreweriesOfTheBeerDatabase() throws Exception {
        for (JSONObject featured : new JSONObject[]{json(new GetDailyFeaturedBeerIdRequest()), json(new GetWeeklyFeaturedBeerIdRequest())}) {
            String id = new UserBeerParser().parseBeer(featured.getJSONObject("dataObject")).getBeerId();
            assertEquals(id, new BeerResponseParser().parseFull(json(new GetBeerRequest(id)).getJSONObject("data")).getId());
        }
        for (JSONObject featured : new JSONObject[]{json(new GetDailyFeaturedBreweryIdRequest()), json(new GetWeeklyFeaturedBreweryIdRequest())}) {
            String id = new UserBreweryParser().parseBrewery(featured.getJSONObject("dataObject")).getBreweryId();
            assertEquals(id, new BreweryResponseParser().parseFull(json(new GetBreweryRequest(id)).getJSONObject("data")).getId());
        }
    }
}
