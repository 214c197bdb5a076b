package com.lannora.beerify.rest.brewerydb.model;

import com.lannora.beerify.model.common.Item;

/**
 * A social account, or a social site when built by SocialSiteResponseParser.
 */
public class SocialAccount extends Item {

    private String id;
    private String name;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Derived from the social media name, e.g. "Facebook" gives FACEBOOK. Null when no type
     * matches.
     */
    public EAccountType getAccountType() {
        return EAccountType.fromName(name);
    }
}
