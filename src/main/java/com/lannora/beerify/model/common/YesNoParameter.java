/*
 * Maps a yes/no choice to its one-letter code, Y or N.
 */
package com.lannora.beerify.model.common;

/**
 * Parameters that can be either yes or no.
 */
public enum YesNoParameter {

    YES ("Y"),
    NO ("N")
    ;

    private String value;

    YesNoParameter (String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Returns the constant whose code matches ignoring case, so "y" gives YES. Null, or any other
     * string such as "yes", gives null.
     */
    public static YesNoParameter fromValue(final String value)
    {
        if(value != null)
        {
            for(YesNoParameter compatibilityStatus: YesNoParameter.values())
            {
                if(compatibilityStatus.value.equalsIgnoreCase(value))
                {
                    return compatibilityStatus;
                }
            }
        }
        return null;
    }

}
