package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.Item;

/**
 * Measured values of a beer. srm holds the srm name.
 */
public class BeerCharacteristics extends Item {

    private String abv;
    private String ibu;
    private String originalGravity;
    private String srm;

    public void setAbv(String abv) {
        this.abv = abv;
    }

    public void setIbu(String ibu) {
        this.ibu = ibu;
    }

    public void setOriginalGravity(String originalGravity) {
        this.originalGravity = originalGravity;
    }

    public void setSrm(String srm) {
        this.srm = srm;
    }
}
