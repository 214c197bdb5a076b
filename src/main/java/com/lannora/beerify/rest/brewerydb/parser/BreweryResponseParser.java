/*
 * Builds Brewery objects from brewery JSON. Full parsing adds status, the organic flag, a
 * sanitized website, images, social accounts, the beers under "data" and the locations. Brief
 * parsing keeps id, name, description, founding year and images. Both return null only for a null
 * object, so a brewery with no name still yields an object.
 */
package com.lannora.beerify.rest.brewerydb.parser;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreweryResponseParser extends ResponseParser<Brewery> {

    private static final SocialAccountResponseParser socialAccountParser = new SocialAccountResponseParser();
    private static final BeerResponseParser beerParser = new BeerResponseParser();
    private static final GuildResponseParser guildParser = new GuildResponseParser();
    private static final EventResponseParser eventParser = new EventResponseParser();
    private static final ImagesResponseParser imagesParser = new ImagesResponseParser();
    private static final UrlResponseParser urlParser = new UrlResponseParser();
    private static final LocationResponseParser locationParser = new LocationResponseParser();

    @Override
    public Brewery parseBrief(JSONObject json) throws JSONException {
        return buildBrief(json);
    }

    @Override
    public Brewery parseFull(JSONObject json) throws JSONException {
        return buildFull(json);
    }

    public Brewery buildFull(JSONObject jsonObject) throws JSONException {
        Brewery brewery = null;
        if (jsonObject != null) {
            brewery = new Brewery();
            brewery.setType(EExplorerType.BREWERY);
            brewery.setId(getString(jsonObject, "id"));
            brewery.setName(getString(jsonObject, "name"));
            brewery.setStatusDisplay(getString(jsonObject, "statusDisplay"));
            brewery.setDescription(getString(jsonObject, "description"));
            brewery.setEstablished(getString(jsonObject, "established"));
            brewery.setOrganic(getString(jsonObject, "isOrganic"));
            // When the key is missing or JSON null, sanitizeUrl receives null.
            brewery.setWebsite(urlParser.sanitizeUrl(getString(jsonObject, "website")));

            brewery.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "images")));
            brewery.setSocialAccounts(socialAccountParser.parseArray(getJSONArray(jsonObject, "socialAccounts")));
            // A brewery's beers sit under the "data" key, and the beer parser drops beers without
            // a name, so this list can be shorter than the array.
            brewery.setBeers(beerParser.parseArray(getJSONArray(jsonObject, "data")));

            JSONArray locationsJSON = getJSONArray(jsonObject, "locations");
            // Unlike the other arrays, setLocations is called only when the key is present and not
            // null. Each location also needs both coordinates, or it is left out of the list.
            if (locationsJSON != null) {
                brewery.setLocations(locationParser.parseArray(locationsJSON));
            }
        }
        return brewery;
    }

    public Brewery buildBrief(JSONObject jsonObject) throws JSONException {
        Brewery brewery = null;
        if (jsonObject != null) {
            brewery = new Brewery();
            brewery.setType(EExplorerType.BREWERY);
            brewery.setId(getString(jsonObject, "id"));
            brewery.setName(getString(jsonObject, "name"));
            brewery.setDescription(getString(jsonObject, "description"));
            brewery.setEstablished(getString(jsonObject, "established"));
            // The full images builder is used because the images parser's brief form returns null.
            brewery.setImages(imagesParser.buildFull(getJSONObject(jsonObject, "images")));
        }
        return brewery;
    }

}
