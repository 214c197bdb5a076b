package com.lannora.beerify.rest.brewerydb.model.brewery;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.Location;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;

import java.util.List;

/**
 * Brewery as built by BreweryResponseParser. organic holds the isOrganic flag ("Y" or "N")
 * and region is set only for an entry of a regional listing.
 */
public class Brewery extends ExplorerObject {

    private String statusDisplay;
    private String established;
    private String organic;
    private String website;
    private String region;
    private Images images;
    private List<SocialAccount> socialAccounts;
    private List<Beer> beers;
    private List<Location> locations;

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public String getEstablished() {
        return established;
    }

    public void setEstablished(String established) {
        this.established = established;
    }

    public String getOrganic() {
        return organic;
    }

    public void setOrganic(String organic) {
        this.organic = organic;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Images getImages() {
        return images;
    }

    /**
     * Also copies the large image URL into the inherited image URL, as Guild does. A null
     * argument leaves any earlier image URL in place.
     */
    public void setImages(Images images) {
        this.images = images;
        if (images != null) {
            setImageUrl(images.getLarge());
        }
    }

    public List<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }

    public void setSocialAccounts(List<SocialAccount> socialAccounts) {
        this.socialAccounts = socialAccounts;
    }

    public void setBeers(List<Beer> beers) {
        this.beers = beers;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
