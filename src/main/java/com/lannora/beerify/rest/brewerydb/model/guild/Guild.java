/*
 * Holds one guild, with its website, founding year, images, social accounts and breweries, as
 * filled in by the guild parser; breweries can be set but have no getter here.
 */
package com.lannora.beerify.rest.brewerydb.model.guild;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.SocialAccount;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;

import java.util.List;

public class Guild extends ExplorerObject {

    private String website;
    private String establishedYear;

    private Images images;
    private List<SocialAccount> socialAccounts;
    private List<Brewery> breweries;

    public Images getImages() {
        return images;
    }

    /**
     * The large url is copied into the inherited image url only for non-null images, so passing
     * null keeps any earlier url.
     */
    public void setImages(Images images) {
        this.images = images;
        if (images != null) {
            setImageUrl(images.getLarge());
        }
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEstablishedYear() {
        return establishedYear;
    }

    public void setEstablishedYear(String establishedYear) {
        this.establishedYear = establishedYear;
    }

    public List<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }

    /**
     * After a full parse this list is never null, because parseArray returns an empty list when
     * the array is missing.
     */
    public void setSocialAccounts(List<SocialAccount> socialAccounts) {
        this.socialAccounts = socialAccounts;
    }

    public void setBreweries(List<Brewery> breweries) {
        this.breweries = breweries;
    }
}
