package com.lannora.beerify.rest.brewerydb.model.beer;

/**
 * Serving temperatures. The constant name in lower case is the API's servingTemperature value.
 */
public enum EBeerTemperature {

    VERY_COLD ("Very Cold"),
    COLD ("Cold"),
    COOL ("Cool"),
    CELLAR ("Cellar"),
    WARM ("Warm"),
    HOT ("Hot")
    ;

    private String label;

    EBeerTemperature (String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * Unknown labels and null give null.
     */
    public static EBeerTemperature fromLabel(final String label)
    {
        for(EBeerTemperature temperature: EBeerTemperature.values())
        {
            if(temperature.label.equals(label))
            {
                return temperature;
            }
        }
        return null;
    }

}
