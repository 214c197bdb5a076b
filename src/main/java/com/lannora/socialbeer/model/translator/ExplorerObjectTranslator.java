/*
 * Converts generic ExplorerObject results into typed beer, brewery, guild and glass models, one
 * output per input in the same order, so an empty input gives an empty list. Beers, breweries and
 * guilds copy id, name and description, and wrap any image URL in a new Images holder. Glasses are
 * not copied but rebuilt from a fixed table in getGlassById, which pairs each numeric id with
 * local string and drawable resources.
 */
package com.lannora.socialbeer.model.translator;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.beerify.rest.brewerydb.model.guild.Guild;
import com.lannora.socialbeer.R;

import java.util.ArrayList;
import java.util.List;

public class ExplorerObjectTranslator {

    public ExplorerObjectTranslator() {
    }

    /**
     * Each output is a new Beer, so changing it does not touch the explorer object; only id, name,
     * description and image are filled, and the other Beer fields keep their defaults.
     */
    public List<Beer> translateBeers(List<ExplorerObject> explorerObjects) {
        List<Beer> beers = new ArrayList<Beer>();
        for (ExplorerObject explorerObject : explorerObjects) {
            Beer beer = new Beer();
            beer.setId(explorerObject.getId());
            beer.setName(explorerObject.getName());
            beer.setDescription(explorerObject.getDescription());

            // A null URL leaves the beer's images unset rather than holding an empty Images
            // object.
            String imageUrl = explorerObject.getImageUrl();
            if (imageUrl != null) {
                Images beerImages = new Images();
                // Beers keep the URL in the medium slot, while breweries and guilds put it in the
                // large slot, so readers must look up the matching size.
                beerImages.setMedium(imageUrl);
                beer.setImages(beerImages);
            }

            beers.add(beer);
        }
        return beers;
    }

    public List<Brewery> translateBreweries(List<ExplorerObject> explorerObjects) {
        List<Brewery> breweries = new ArrayList<Brewery>();
        for (ExplorerObject explorerObject : explorerObjects) {
            Brewery brewery = new Brewery();
            brewery.setId(explorerObject.getId());
            brewery.setName(explorerObject.getName());
            brewery.setDescription(explorerObject.getDescription());

            String imageUrl = explorerObject.getImageUrl();
            if (imageUrl != null) {
                Images breweryImages = new Images();
                breweryImages.setLarge(imageUrl);
                brewery.setImages(breweryImages);
            }

            breweries.add(brewery);
        }
        return breweries;
    }

    public List<Guild> translateGuilds(List<ExplorerObject> explorerObjects) {
        List<Guild> guilds = new ArrayList<Guild>();
        for (ExplorerObject explorerObject : explorerObjects) {
            Guild guild = new Guild();
            guild.setId(explorerObject.getId());
            guild.setName(explorerObject.getName());
            guild.setDescription(explorerObject.getDescription());

            String imageUrl = explorerObject.getImageUrl();
            if (imageUrl != null) {
                Images guildImages = new Images();
                guildImages.setLarge(imageUrl);
                guild.setImages(guildImages);
            }

            guilds.add(guild);
        }
        return guilds;
    }

    public List<Glass> translateGlasses(List<ExplorerObject> explorerObjects) {
        List<Glass> glasses = new ArrayList<Glass>();
        for (ExplorerObject explorerObject : explorerObjects) {
            // Only the id is used, and the name, description and image of the explorer object are
            // dropped; the id must parse as an int, so a value such as "abc" throws
            // NumberFormatException.
            glasses.add(getGlassById(Integer.parseInt(explorerObject.getId())));
        }
        return glasses;
    }

    /**
     * Builds a new Glass on each call from its id, a description string, a drawable and a name
     * string. Ids 1 to 10, 13 and 14 are known. Any other id, such as 11 or 12, falls through the
     * switch and returns null, which translateGlasses adds to its list as it is.
     */
    public static Glass getGlassById(int id) {
        Glass glass = null;
        switch (id) {
            case 1:
                glass = new Glass(1, R.string.pint_description, R.drawable.glass_pint, R.string.pint);
                break;
            case 2:
                glass = new Glass(2, R.string.mug_description, R.drawable.glass_mug, R.string.mug);
                break;
            case 3:
                glass = new Glass(3, R.string.pilsener_description, R.drawable.glass_pilsener, R.string.pilsener);
                break;
            case 4:
                glass = new Glass(4, R.string.stange_stein_description, R.drawable.glass_stange_stein, R.string.stange_stein);
                break;
            case 5:
                glass = new Glass(5, R.string.half_mass_stein_description, R.drawable.glass_half_mass_stein, R.string.half_mass_stein);
                break;
            case 6:
                glass = new Glass(6, R.string.mass_stein_description, R.drawable.glass_mass_stein, R.string.mass_stein);
                break;
            case 7:
                glass = new Glass(7, R.string.mug_unhandled_description, R.drawable.glass_mug_unhandled, R.string.mug_unhandled);
                break;
            case 8:
                glass = new Glass(8, R.string.berlinerweisse_description, R.drawable.glass_berlinerweisse, R.string.berlinerweisse);
                break;
            case 9:
                glass = new Glass(9, R.string.footed_pint_description, R.drawable.glass_footed_pint, R.string.footed_pint);
                break;
            case 10:
                glass = new Glass(10, R.string.mug_footed_description, R.drawable.glass_mug_footed, R.string.mug_footed);
                break;
            case 13:
                glass = new Glass(13, R.string.tulip_description, R.drawable.glass_tulip, R.string.tulip);
                break;
            case 14:
                glass = new Glass(14, R.string.pilsener_dimpled_description, R.drawable.glass_pilsener_dimpled, R.string.pilsener_dimpled);
                break;
        }
        return glass;
    }
}
