/*
 * Checks the beer-database parsers directly on hand-written JSON, with no network. It covers how
 * full and brief views of beers, breweries and styles differ, and how missing or null keys become
 * nulls or dropped items. It also covers how image urls and social accounts are read, how search
 * hits are dispatched by type, and how a beer-server user profile is read. The JSON uses
 * org.json's lenient syntax, with unquoted keys and single quotes. Only the profile test touches
 * global state, a system property it clears in finally.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.YesNoParameter;
import com.lannora.beerify.rest.brewerydb.model.EAccountType;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.bzstart.model.UserProfile;
import com.lannora.beerify.rest.bzstart.parser.UserProfileParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Robolectric supplies the Android org.json and android.graphics.Color classes these parsers use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParsersTest {

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void beerFullAndBriefViews() throws Exception {
        // One beer carrying every nested object the full view reads; brief parsing of the same
        // object is checked further down.
        JSONObject beer = json("{id:'b1',name:'Ale',isOrganic:'Y',styleId:'7',servingTemperatureDisplay:'Cold',abv:'5.2',"
                + "labels:{icon:'i',medium:'m',large:'l'},style:{id:'7',name:'IPA'},glass:{id:'1',name:'Pint'},"
                + "srm:{name:'Gold'},socialAccounts:[{link:'t',socialMedia:{name:'Twitter'}}],breweries:[{id:'r1'}]}");
        Beer full = new BeerResponseParser().parseFull(beer);
        assertEquals(EExplorerType.BEER, full.getType());
        assertEquals("Y", full.getOrganic());
        assertEquals("7", full.getStyleId());
        assertEquals("7", full.getStyle().getId());
        assertEquals("Cold", full.getServingTemperature());
        assertEquals("Pint", full.getGlass().getName());
        // For a beer, the medium label becomes imageUrl, while the Images object keeps all the
        // sizes.
        assertEquals("m", full.getImageUrl());
        assertEquals("l", full.getImages().getLarge());
        assertEquals(EAccountType.TWITTER, full.getSocialAccounts().get(0).getAccountType());
        // The full view builds characteristics even for a beer with no range keys, as the next
        // test shows.
        assertNotNull(full.getCharacteristics());

        Beer brief = new BeerResponseParser().parseBrief(beer);
        assertEquals("b1", brief.getId());
        assertEquals("m", brief.getImageUrl());
        // The brief view keeps id and image but leaves style and characteristics null.
        assertNull(brief.getStyle());
        assertNull(brief.getCharacteristics());
    }

    @Test
    public void beerMissingAndNullKeys() throws Exception {
        // JSON null and absent keys both give null fields, while the social account list is empty
        // rather than null.
        Beer beer = new BeerResponseParser().parseFull(json("{name:'Ale',description:null,labels:null,style:null}"));
        assertNull(beer.getDescription());
        assertNull(beer.getImages());
        assertNull(beer.getStyle());
        assertTrue(beer.getSocialAccounts().isEmpty());
        assertNotNull(beer.getCharacteristics());
        // without a name there is no beer, and arrays leave it out
        assertNull(new BeerResponseParser().parseFull(json("{id:'b1',name:null}")));
        // Only the entry with a name survives, in both the full and brief arrays, so each list has
        // one item.
        List<Beer> beers = new BeerResponseParser().parseArray(new JSONArray("[{id:'x'},{name:'A'}]"));
        assertEquals(1, beers.size());
        assertEquals(1, new BeerResponseParser().parseBriefArray(new JSONArray("[{id:'x'},{name:'A'}]")).size());
        // A null array gives an empty list instead of throwing.
        assertTrue(new BeerResponseParser().parseArray(null).isEmpty());
    }

    @Test
    public void breweryFullAndBriefViews() throws Exception {
        JSONObject json = json("{id:'r1',name:'Brew',established:'1995',isOrganic:'Y',images:{icon:'i',medium:'m',large:'l'},"
                + "data:[{name:'Ale'},{id:'x'}],locations:[{latitude:1.5,longitude:2},{latitude:null,longitude:2}]}");
        // The second location has a null latitude and is dropped, leaving one.
        Brewery full = new BreweryResponseParser().parseFull(json);
        assertEquals("1995", full.getEstablished());
        assertTrue(full.getOrganic().equals(YesNoParameter.YES.getValue()));
        // For breweries, imageUrl is the large image, whereas for beers it is the medium label.
        assertEquals("l", full.getImageUrl());
        assertEquals(1, full.getLocations().size());

        // The brief view keeps established but leaves organic and locations null.
        Brewery brief = new BreweryResponseParser().parseBrief(json);
        assertEquals("1995", brief.getEstablished());
        assertNull(brief.getOrganic());
        assertNull(brief.getLocations());
        // With no locations key the list is null, not empty, unlike a beer's social accounts.
        assertNull(new BreweryResponseParser().parseFull(json("{name:'Brew'}")).getLocations());
    }

    @Test
    public void styleCarriesItsOwnIdAndRangesAsTheScreensReadThem() throws Exception {
        JSONObject json = json("{id:'30',categoryId:'3',name:'IPA',abvMin:'5.5',abvMax:'7.5',ibuMin:'40',ibuMax:'70',"
                + "category:{id:'3',name:'North American Ale'}}");
        // parseFull returns a supertype, so the result is cast to Style to read the ranges.
        Style full = (Style) new StyleResponseParser().parseFull(json);
        assertEquals("30", full.getId());
        assertEquals("5.5", full.getAbvMin());
        assertEquals("7.5", full.getAbvMax());
        assertEquals("40", full.getIbuMin());
        assertEquals("70", full.getIbuMax());
        // Ranges stay strings, and a range key absent from the JSON, such as ogMin here, stays
        // null.
        assertNull(full.getOgMin());
        assertEquals("North American Ale", full.getCategory().getName());

        Style summary = (Style) new StyleResponseParser().parseBrief(json);
        assertEquals("30", summary.getId());
        assertNull(summary.getCategory());
        assertNull(summary.getAbvMin());
        // a category named by an empty quoted string is dropped; one without a name is kept
        assertNull(new BeerCategoryResponseParser().parseFull(json("{id:'1',name:'\"\"'}")));
        assertNotNull(((Style) new StyleResponseParser().parseFull(json("{id:'30',category:{id:'3'}}"))).getCategory());
    }

    @Test
    public void imageUrlsNullWhenMissingAndFreeOfBackslashes() throws Exception {
        // The Java literal puts backslash-slash pairs into the value. The parser strips the
        // backslashes, giving a plain url.
        Images images = new ImagesResponseParser().parseFull(json("{icon:null,medium:'http:\\\\/\\\\/x\\\\/m.png'}"));
        assertEquals("http://x/m.png", images.getMedium());
        assertNull(images.getLarge());
        // A null object gives null Images instead of throwing.
        assertNull(new ImagesResponseParser().parseFull(null));
    }

    @Test
    public void socialAccountsAndSitesTakeTheirTypeFromTheMediaName() throws Exception {
        // The type comes from the socialMedia name: "Facebook Fan Page" maps to FACEBOOK, whose
        // label is the shorter "Facebook".
        SocialAccount account = new SocialAccountResponseParser().parseAccount(
                json("{link:'http://fb/x',socialMedia:{id:1,name:'Facebook Fan Page'}}"));
        assertEquals(EAccountType.FACEBOOK, account.getAccountType());
        assertEquals("Facebook", account.getAccountType().getLabel());
        // An account without a link is dropped, whereas one without socialMedia is kept with a
        // null type.
        assertNull(new SocialAccountResponseParser().parseAccount(json("{socialMedia:{name:'Twitter'}}")));
        assertNull(new SocialAccountResponseParser().parseAccount(json("{link:'x'}")).getAccountType());

        // Sites read id, name and website from the top level rather than from socialMedia; "RSS
        // Feed" maps to FEED.
        SocialAccount site = new SocialSiteResponseParser().parseWebsite(json("{id:'16',name:'RSS Feed',website:'http://f'}"));
        assertEquals("16", site.getId());
        assertEquals(EAccountType.FEED, site.getAccountType());
        // A site without a website is dropped.
        assertNull(new SocialSiteResponseParser().parseWebsite(json("{id:'1',name:'Yelp'}")));
    }

    @Test
    public void searchHitsGoToTheParserOfTheirType() throws Exception {
        SearchResponseParser parser = new SearchResponseParser();
        // The type key picks the parser, and both parseFull and parseBrief dispatch on it.
        assertTrue(parser.parseFull(json("{type:'beer',name:'Ale'}")) instanceof Beer);
        assertTrue(parser.parseFull(json("{type:'style',id:'30',name:'IPA'}")) instanceof Style);
        assertTrue(parser.parseBrief(json("{type:'brewery',name:'Brew'}")) instanceof Brewery);
        // A brief style hit needs an id; this one has none, so nothing is returned.
        assertNull(parser.parseBrief(json("{type:'style',name:'IPA'}")));
        // With no type key, a category object makes the hit a style. With neither type nor
        // category, as on the next line, nothing is returned.
        assertTrue(parser.parseBrief(json("{id:'30',name:'IPA',category:{}}")) instanceof Style);
        assertNull(parser.parseBrief(json("{name:'IPA'}")));
    }

    @Test
    public void userProfileLevelColourAndImageFromTheBeerServer() throws Exception {
        // The level's image path is joined to this base url, so the property is set first and
        // cleared in finally.
        System.setProperty("beerify.beerserver.url", "http://localhost:3/");
        try {
            UserProfile profile = new UserProfileParser().parseProfile(json("{name:'N',email:'e',points:320,"
                    + "beers:[{beerId:'b1'}],breweries:[],level:{id:2,image:'img/l2.png',color:'#ff0000',minThreshold:0,maxThreshold:500}}"));
            assertEquals(320, profile.getPoints());
            assertEquals(1, profile.getBeers().size());
            // The "#ff0000" colour string is parsed to the int Color.RED.
            assertEquals(Color.RED, profile.getLevel().getColor());
            // The relative image path is appended to the base url, which already ends in a slash.
            assertEquals("http://localhost:3/img/l2.png", profile.getLevel().getImageUrl());
        } finally {
            System.clearProperty("beerify.beerserver.url");
        }
    }
}
