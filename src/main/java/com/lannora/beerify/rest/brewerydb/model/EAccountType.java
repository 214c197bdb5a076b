package com.lannora.beerify.rest.brewerydb.model;

/**
 * Social media an account belongs to.
 */
public enum EAccountType {

    FACEBOOK ("Facebook"),
    TWITTER ("Twitter"),
    FOURSQUARE ("Foursquare"),
    UNTAPPD ("Untappd"),
    RATEBEER ("RateBeer"),
    BEERADVOCATE ("BeerAdvocate"),
    MEETUP ("Meetup"),
    GOOGLE ("Google+"),
    FLICKR ("Flickr"),
    YOUTUBE ("YouTube"),
    PICASA ("Picasa"),
    INSTAGRAM ("Instagram"),
    PINTEREST ("Pinterest"),
    YELP ("Yelp"),
    FEED ("Feed"),
    LINKEDIN ("LinkedIn")
    ;

    private String label;

    EAccountType (String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * The first type whose constant name the social media name contains, ignoring case and
     * spaces: "Facebook Fan Page" gives FACEBOOK, "RSS Feed" gives FEED. Null or no match gives
     * null.
     */
    public static EAccountType fromName(final String name)
    {
        if(name != null)
        {
            String compact = name.replace(" ", "").toUpperCase();
            for(EAccountType accountType: EAccountType.values())
            {
                if(compact.contains(accountType.name()))
                {
                    return accountType;
                }
            }
        }
        return null;
    }

}
