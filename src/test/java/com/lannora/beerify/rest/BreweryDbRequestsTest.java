package com.lannora.beerify.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ESortField;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.brewerydb.BreweryDdAPI;
import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.beer.Availability;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Srm;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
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
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryBeersRequest;
import com.lannora.beerify.rest.brewerydb.request.brewery.GetBreweryRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.AddGuildSocialAccountRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildBreweriesRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildRequest;
import com.lannora.beerify.rest.brewerydb.request.guild.GetGuildSocialAccountsRequest;
import com.lannora.beerify.rest.brewerydb.request.menu.EMenuType;
import com.lannora.beerify.rest.brewerydb.request.menu.GetMenuRequest;
import com.lannora.beerify.rest.brewerydb.request.search.EGeoUnit;
import com.lannora.beerify.rest.brewerydb.request.search.ESearchType;
import com.lannora.beerify.rest.brewerydb.request.search.GeoSearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.SearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.StyleSearchRequest;
import com.lannora.beerify.rest.brewerydb.request.search.UpcCodeSearchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Each request family of the beer-database API, sent through RestModule to its stand-in and read by
 * the parser its screen uses.
 */
public class BreweryDbRequestsTest extends StandInServersTest {

    @Test
    public void beerDetailsCarryStyleGlassLabelsAndSocialAccounts() throws Exception {
        JSONObject response = json(new GetBeerRequest("hlPale").setWithBreweries(YesNoParameter.YES)
                .setWithSocialAccounts(YesNoParameter.YES));
        Beer beer = new BeerResponseParser().parseFull(response.getJSONObject("data"));

        assertEquals("Harbour Pale Ale", beer.getName());
        assertEquals("American-Style Pale Ale", beer.getStyle().getName());
        assertEquals("North American Origin Ales", beer.getStyle().getCategory().getName());
        assertEquals("Pint", beer.getGlass().getName());
        assertTrue(beer.getImageUrl().startsWith(BreweryDdAPI.getBaseUrl().replace("/v2", "/img/")));
        assertEquals(EAccountType.UNTAPPD, beer.getSocialAccounts().get(0).getAccountType());
    }

    @Test
    public void beerListsAreFilteredRandomAndPaged() throws Exception {
        List<Beer> organic = new BeerResponseParser().parseBriefArray(json(new GetBeerRequest()
                .setOrganic(YesNoParameter.YES).setStyleId("48")).getJSONArray("data"));
        assertEquals(Collections.singletonList("Green Valley Organic Wheat"), names(organic));

        GetBeerRequest random = new GetBeerRequest().setHasLabels(YesNoParameter.YES).setRandomCount(3).setOrder(ESortField.RANDOM);
        random.setShouldCache(false);
        List<Beer> beers = new BeerResponseParser().parseBriefArray(json(random).getJSONArray("data"));
        assertEquals(3, beers.size());
        for (Beer beer : beers) {
            assertTrue(beer.getImages() != null);
        }

        JSONObject second = json(new GetBeerStyleRequest().setPage(2L));
        assertEquals(2, second.getLong("currentPage"));
        assertEquals(2, second.getLong("numberOfPages"));
        assertEquals(Arrays.asList("German-Style Pilsener", "Traditional German-Style Bock"),
                names(new StyleResponseParser().parseBriefArray(second.getJSONArray("data"))));
    }

    @Test
    public void beerBreweriesAndVariationsAreListed() throws Exception {
        assertEquals(Arrays.asList("Harbour Light Brewing", "Green Valley Organic Brewers"), names(new BreweryResponseParser()
                .parseBriefArray(json(new GetBeerBreweriesRequest("gvWeiz")).getJSONArray("data"))));
        assertEquals(Collections.singletonList("Lighthouse Double IPA"), names(new BeerResponseParser()
                .parseBriefArray(json(new GetBeerVariationsRequest("hlIpa0")).getJSONArray("data"))));
    }

    @Test
    public void unknownIdAnswersServerError() throws Exception {
        assertTrue(send(new GetBreweryRequest("nosuch")) instanceof ServerError);
    }

    @Test
    public void breweryDetailsCarryLocationsAndItsBeersAreListed() throws Exception {
        JSONObject response = json(new GetBreweryRequest("hrbLgt").setWithLocations(YesNoParameter.YES)
                .setWithSocialAccounts(YesNoParameter.YES));
        Brewery brewery = new BreweryResponseParser().parseFull(response.getJSONObject("data"));
        assertEquals("2009", brewery.getEstablished());
        assertEquals(1, brewery.getLocations().size());
        assertEquals(EAccountType.FACEBOOK, brewery.getSocialAccounts().get(0).getAccountType());

        assertEquals(Arrays.asList("Mill Race Stout", "Miller's Brown Ale"), names(new BeerResponseParser()
                .parseBriefArray(json(new GetBreweryBeersRequest("oldMil").setPage(1L)).getJSONArray("data"))));
        assertEquals(Collections.singletonList("Green Valley Organic Brewers"), names(new BreweryResponseParser()
                .parseBriefArray(json(new GetBreweryRequest().setOrganic(YesNoParameter.YES)).getJSONArray("data"))));
    }

    @Test
    public void guildsTheirBreweriesAndSocialAccountsAreRead() throws Exception {
        assertEquals(Collections.singletonList("Coastal Brewers Guild"), names(new GuildResponseParser()
                .parseBriefArray(json(new GetGuildRequest().setHasImages(YesNoParameter.YES)).getJSONArray("data"))));
        Guild guild = new GuildResponseParser().parseFull(json(new GetGuildRequest("cstGld")).getJSONObject("data"));
        assertEquals("https://coastalbrewers.example/", guild.getWebsite());
        assertEquals(Arrays.asList("Harbour Light Brewing", "Green Valley Organic Brewers"), names(new BreweryResponseParser()
                .parseBriefArray(json(new GetGuildBreweriesRequest("cstGld")).getJSONArray("data"))));
        List<SocialAccount> accounts = new SocialAccountResponseParser()
                .parseArray(json(new GetGuildSocialAccountsRequest("cstGld")).getJSONArray("data"));
        assertEquals(EAccountType.TWITTER, accounts.get(0).getAccountType());
    }

    @Test
    public void menusFillTheCreateSteps() throws Exception {
        assertEquals(7, new StyleResponseParser().parseArray(json(new GetMenuRequest(EMenuType.STYLES)).getJSONArray("data")).size());
        assertEquals("Pint", ((ExplorerObject) new GlassResponseParser()
                .parseArray(json(new GlasswareRequest()).getJSONArray("data")).get(0)).getName());
        assertEquals("3", ((Srm) new SrmResponseParser().parseArray(json(new GetMenuRequest(EMenuType.SRM)).getJSONArray("data")).get(0)).getId());
        List<Availability> availabilities = new AvailabilityResponseParser()
                .parseArray(json(new GetMenuRequest(EMenuType.BEER_AVAILABILITY)).getJSONArray("data"));
        assertEquals("8", availabilities.get(7).getId());
        List<?> sites = new SocialSiteResponseParser().parseArray(json(new GetSocialSitesRequest()).getJSONArray("data"));
        assertEquals(EAccountType.YOUTUBE, ((SocialAccount) sites.get(5)).getAccountType());
    }

    @Test
    public void searchesFindByNameTypeStyleUpcAndDistance() throws Exception {
        List<?> hits = new SearchResponseParser().parseBriefArray(json(new SearchRequest().setQuery("harbour")).getJSONArray("data"));
        List<EExplorerType> types = new ArrayList<>();
        for (Object hit : hits) {
            types.add(((ExplorerObject) hit).getType());
        }
        assertEquals(Arrays.asList(EExplorerType.BEER, EExplorerType.BREWERY, EExplorerType.EVENT), types);

        assertEquals(Collections.singletonList("Old Mill Ales"), names(new BreweryResponseParser().parseBriefArray(
                json(new SearchRequest().setType(ESearchType.BREWERY).setQuery("mill")).getJSONArray("data"))));
        assertEquals(Collections.singletonList("American-Style India Pale Ale"), names(new SearchResponseParser().parseBriefArray(
                json(new StyleSearchRequest().setWithDescriptions(YesNoParameter.YES).setQuery("india")).getJSONArray("data"))));
        assertEquals(Collections.singletonList("Mill Race Stout"), names(new SearchResponseParser().parseBriefArray(
                json(new UpcCodeSearchRequest("036000291452").setPage(1L)).getJSONArray("data"))));

        GeoSearchRequest near = new GeoSearchRequest(45.52, -122.68);
        near.setUnit(EGeoUnit.KM);
        near.setRadius(100);
        assertEquals(Arrays.asList("Harbour Light Brewing", "Green Valley Organic Brewers"), names(
                new RegionalBreweriesResponseParser().parseBriefArray(json(near).getJSONArray("data"))));
    }

    @Test
    public void createdBeerUpcAndSocialAccountAreReadBack() throws Exception {
        AddBeerRequest add = new AddBeerRequest();
        add.setStyleId("12").setBreweries(Collections.singletonList("oldMil")).setGlasswareId("4").setName("Mill Porter");
        JSONObject created = json(add);
        assertEquals("success", created.getString("status"));
        String id = created.getJSONObject("data").getString("id");

        assertEquals("success", json(new AddUpcCodeRequest(id, "4006381333931")).getString("status"));
        json(new AddBeerSocialAccountRequest(id).setSocialMediaId("5").setHandle("mill porter"));

        Beer beer = new BeerResponseParser().parseFull(json(new GetBeerRequest(id)
                .setWithSocialAccounts(YesNoParameter.YES)).getJSONObject("data"));
        assertEquals("Mug", beer.getGlass().getName());
        assertEquals(EAccountType.INSTAGRAM, beer.getSocialAccounts().get(0).getAccountType());
        assertEquals(Collections.singletonList("Mill Porter"), names(new SearchResponseParser().parseBriefArray(
                json(new UpcCodeSearchRequest("4006381333931")).getJSONArray("data"))));
    }

    @Test
    public void createdBreweryJoinsACreatedGuild() throws Exception {
        AddBreweryRequest brewery = new AddBreweryRequest();
        brewery.setOrganic(YesNoParameter.NO).setEstablished("2016").setName("Quay Brewing");
        String breweryId = json(brewery).getJSONObject("data").getString("id");
        AddGuildRequest guild = new AddGuildRequest();
        guild.setWebsite("https://quay.example/").setName("Quay Guild");
        String guildId = json(guild).getJSONObject("data").getString("id");

        assertEquals("success", json(new AddBreweryGuildRequest(breweryId).setGuildId(guildId)).getString("status"));
        json(new AddGuildSocialAccountRequest(guildId).setSocialMediaId("1").setHandle("quayguild"));

        assertEquals(Collections.singletonList("Quay Brewing"), names(new BreweryResponseParser()
                .parseBriefArray(json(new GetGuildBreweriesRequest(guildId)).getJSONArray("data"))));
        List<SocialAccount> accounts = new SocialAccountResponseParser()
                .parseArray(json(new GetGuildSocialAccountsRequest(guildId)).getJSONArray("data"));
        assertEquals(EAccountType.FACEBOOK, accounts.get(0).getAccountType());
    }
}
