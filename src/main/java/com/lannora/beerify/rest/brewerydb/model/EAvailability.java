/*
 * Maps beer availabilities between the API's numeric id, its display name and an enum constant.
 * getNames lists the names in declaration order, while fromName and fromId scan values() one by
 * one and return the first exact match or null, so callers must check for null.
 */
package com.lannora.beerify.rest.brewerydb.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Beer availabilities, with the API's availableId and name.
 */
public enum EAvailability {

    YEAR_ROUND (1, "Year Round"),
    LIMITED (2, "Limited"),
    NOT_AVAILABLE (3, "Not Available"),
    SEASONAL (4, "Seasonal"),
    SPRING (5, "Spring"),
    SUMMER (6, "Summer"),
    FALL (7, "Fall"),
    WINTER (8, "Winter")
    ;

    private int id;
    private String name;

    EAvailability (int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The names in declaration order.
     */
    public static List<String> getNames()
    {
        List<String> names = new ArrayList<>();
        for(EAvailability availability: EAvailability.values())
        {
            names.add(availability.name);
        }
        return names;
    }

    /**
     * Unknown names and null give null.
     */
    public static EAvailability fromName(final String name)
    {
        for(EAvailability availability: EAvailability.values())
        {
            // The comparison is called on the constant's own name, so a null argument matches
            // nothing instead of throwing. Matching is case sensitive: "year round" gives null.
            if(availability.name.equals(name))
            {
                return availability;
            }
        }
        return null;
    }

    /**
     * Unknown ids give null.
     */
    public static EAvailability fromId(final int id)
    {
        for(EAvailability availability: EAvailability.values())
        {
            // Ids run from 1 to 8 in declaration order, so 0 or 9 falls through to null.
            if(availability.id == id)
            {
                return availability;
            }
        }
        return null;
    }

}
