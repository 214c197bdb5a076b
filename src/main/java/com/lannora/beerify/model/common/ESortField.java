/*
 * Lists the fields results can be sorted by, each paired with the camel-case string that getValue
 * returns. For example, START_DATE gives "startDate" and IS_ORGANIC gives "isOrganic".
 */
package com.lannora.beerify.model.common;

/**
 * Field by which the elements returned by the API are sorted.
 */
public enum ESortField {

    NAME ("name"),
    DESCRIPTION ("description"),
    ESTABLISHED ("established"),
    YEAR ("year"),
    END_DATE ("endDate"),
    START_DATE ("startDate"),
    LOCALITY ("locality"),
    ABV ("abv"),
    IBU ("ibu"),
    SRM_ID ("srmId"),
    IS_ORGANIC ("isOrganic"),
    CREATE_DATE ("createDate"),
    UPDATE_DATE ("updateDate"),
    RANDOM ("random")
    ;

    private String value;

    ESortField (String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

}
