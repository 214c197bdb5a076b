/*
 * Sends one request of each beer-database request family through RestModule to the servers
 * StandInServers starts, and checks that the parser for that family can read the answer. The
 * helpers data and created both go through the inherited json, which fails the test unless the
 * listener got a JSONObject. They then pick out the data array, or the id of a newly created
 * record. The write requests run last and in a fixed order, because each later call takes an id
 * that an earlier add returned.
 */
package com.lannora.beerify.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.api.request.RemoteApiRequest;
import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.parser.AvailabilityResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.BeerResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.BreweryResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.GlassResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.GuildResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.RegionalBreweriesResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.SearchResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.SocialAccountResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.SocialSiteResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.SrmResponseParser;
import com.lannora.beerify.rest.brewerydb.parser.StyleResponseParser;
import com.lannora.beerify.rest.brewerydb.request.GetSocialSitesRequest;
import com.lannora.beerify.rest.brewerydb.request.GlasswareRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.AddBeerSocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.AddUpcCodeRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerBreweriesRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerStyleRequest;
import com.lannora.beerify.rest.brewerydb.request.beer.GetBeerVariationsRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBreweryRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.AddBrewerySocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryBeersRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildSocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildBreweriesRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildSocialAccountsRequest;
import com.lannora.beerify.rest.brewerydb.request.menu.EMenuType;
import com.lannora.beerify.rest.brewerydb.request.menu.GetMenuRequest;
import com.lannora.beerify.rest.brewerydb.request.search.GeoSearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.SearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.StyleSearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.UpcCodeSearchRequest;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;

/**
 * Extending StandInServersTest starts the servers once for the class and re-initialises RestModule
 * before each test, so json can be called right away.
 */
public class BreweryDbRequestsTest extends StandInServersTest {

    /**
     * getJSONArray throws a JSONException when data is missing or holds an object, so a list
     * request answered with a single object fails here rather than inside the parser.
     */
    private static JSONArray data(RemoteApiRequest request) throws Exception {
        return json(request).getJSONArray("data");
    }

    /**
     * An add request answers with the new record under data. Its id is returned so the following
     * requests can attach codes, accounts and guilds to it. A missing data object or id throws.
     */
    private static String created(RemoteApiRequest request) throws Exception {
        return json(request).getJSONObject("data").getString("id");
    }

    /**
     * Job 74: each request family of the beer-database API, sent through RestModule to its stand-in
     * and read by the parser its screen uses.
     */
    @Test
    public void eachRequestFamilyIsReadByItsParser() throws Exception {
        // The full parser gets the single object under data. setWithSocialAccounts asks for the
        // accounts that the assertion two lines down reads.
        Beer beer = new BeerResponseParser().parseFull(json(new GetBeerRequest("hlPale")
                .setWithSocialAccounts(YesNoParameter.YES)).getJSONObject("data"));
        assertEquals("Shaker pint", beer.getGlass().getName());
        // get(0) throws if the parsed account list is empty, so this line also fails when no
        // account came back.
        assertEquals(EAccountType.UNTAPPD, beer.getSocialAccounts().get(0).getAccountType());
        // With no id, GetBeerRequest lists beers, so its data must be an array for data() to
        // succeed.
        assertFalse(new BeerResponseParser().parseBriefArray(data(new GetBeerRequest())).isEmpty());
        assertFalse(new BreweryResponseParser().parseBriefArray(data(new GetBeerBreweriesRequest("gvWeiz"))).isEmpty());
        assertFalse(new BeerResponseParser().parseBriefArray(data(new GetBeerVariationsRequest("hlIpa0"))).isEmpty());
        assertFalse(new StyleResponseParser().parseBriefArray(data(new GetBeerStyleRequest())).isEmpty());

        // setWithLocations asks for locations, and exactly one must survive parsing.
        Brewery brewery = new BreweryResponseParser().parseFull(json(new GetBreweryRequest("hrbLgt")
                .setWithLocations(YesNoParameter.YES)).getJSONObject("data"));
        assertEquals(1, brewery.getLocations().size());
        assertFalse(new BreweryResponseParser().parseBriefArray(data(new GetBreweryRequest())).isEmpty());
        assertFalse(new BeerResponseParser().parseBriefArray(data(new GetBreweryBeersRequest("oldMil"))).isEmpty());

        // The established year is kept as a string, so it is compared with "2005" rather than a
        // number.
        assertEquals("2005", new GuildResponseParser().parseFull(json(new GetGuildRequest("cstGld")).getJSONObject("data")).getEstablishedYear());
        assertFalse(new GuildResponseParser().parseBriefArray(data(new GetGuildRequest())).isEmpty());
        assertFalse(new BreweryResponseParser().parseBriefArray(data(new GetGuildBreweriesRequest("cstGld"))).isEmpty());
        assertFalse(new SocialAccountResponseParser().parseArray(data(new GetGuildSocialAccountsRequest("cstGld"))).isEmpty());

        // The menu requests share one request class and differ only by EMenuType. Each type is
        // paired with the parser for what that menu lists.
        assertFalse(new StyleResponseParser().parseArray(data(new GetMenuRequest(EMenuType.STYLES))).isEmpty());
        assertFalse(new GlassResponseParser().parseArray(data(new GlasswareRequest())).isEmpty());
        assertFalse(new SrmResponseParser().parseArray(data(new GetMenuRequest(EMenuType.SRM))).isEmpty());
        assertFalse(new AvailabilityResponseParser().parseArray(data(new GetMenuRequest(EMenuType.BEER_AVAILABILITY))).isEmpty());
        assertFalse(new SocialSiteResponseParser().parseArray(data(new GetSocialSitesRequest())).isEmpty());

        // Text, style and UPC searches are all read by SearchResponseParser. Each query must match
        // something the server holds, or the list would be empty and the assertion would fail.
        assertFalse(new SearchResponseParser().parseBriefArray(data(new SearchRequest().setQuery("harbour"))).isEmpty());
        assertFalse(new SearchResponseParser().parseBriefArray(data(new StyleSearchRequest().setQuery("india"))).isEmpty());
        assertFalse(new SearchResponseParser().parseBriefArray(data(new UpcCodeSearchRequest("036000291452"))).isEmpty());
        // Geo results are read by RegionalBreweriesResponseParser, not by the search parser.
        assertFalse(new RegionalBreweriesResponseParser().parseBriefArray(data(new GeoSearchRequest(45.52, -122.68))).isEmpty());

        // The beer needs a style id and an existing brewery id ("oldMil", whose beers were listed
        // above). The id it gets back is then used for a UPC code and a social account.
        AddBeerRequest addBeer = new AddBeerRequest();
        addBeer.setStyleId("12").setBreweries(Collections.singletonList("oldMil")).setName("Mill Porter");
        String beerId = created(addBeer);
        // Calls that attach something to a record answer with only a status, so the status string
        // is checked instead of parsing data.
        assertEquals("success", json(new AddUpcCodeRequest(beerId, "4006381333931")).getString("status"));
        assertEquals("success", json(new AddBeerSocialAccountRequest(beerId).setSocialMediaId("5").setHandle("millporter")).getString("status"));
        AddBreweryRequest addBrewery = new AddBreweryRequest();
        addBrewery.setOrganic(YesNoParameter.NO).setName("Quay Brewing");
        // The brewery id is kept for its social account and for joining the guild created next.
        String breweryId = created(addBrewery);
        assertEquals("success", json(new AddBrewerySocialAccountRequest(breweryId).setSocialMediaId("1").setHandle("quay")).getString("status"));
        AddGuildRequest addGuild = new AddGuildRequest();
        addGuild.setName("Quay Guild");
        String guildId = created(addGuild);
        // The guild must exist before the brewery can join it. The brewery's id goes into the
        // request, and the guild's id is set on it.
        assertEquals("success", json(new AddBreweryGuildRequest(breweryId).setGuildId(guildId)).getString("status"));
        assertEquals("success", json(new AddGuildSocialAccountRequest(guildId).setSocialMediaId("1").setHandle("quayguild")).getString("status"));
    }
}
