/*
 * Holds the data of one event as filled in by the event parser. Every field except images has only
 * a setter here, so callers read the other values only through inherited members. Setting images
 * also copies the large url into the inherited image url, so the two match only when images are
 * set through setImages.
 */
package com.lannora.beerify.rest.brewerydb.model.event;

import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.Location;
import com.lannora.beerify.rest.brewerydb.model.beer.Country;

public class Event extends ExplorerObject {

    private String year;
    private String eventType;
    private String typeDisplay;
    private String startDate;
    private String endDate;
    private String time;
    private String price;
    private Location location;
    private String website;
    private String phone;
    private Images images;
    private Country country;

    public void setYear(String year) {
        this.year = year;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTypeDisplay(String typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Images getImages() {
        return images;
    }

    /**
     * A null images value leaves the inherited image url as it was rather than clearing it. A
     * non-null one whose large url is null sets that url to null.
     */
    public void setImages(Images images) {
        this.images = images;
        if (images != null) {
            setImageUrl(images.getLarge());
        }
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
