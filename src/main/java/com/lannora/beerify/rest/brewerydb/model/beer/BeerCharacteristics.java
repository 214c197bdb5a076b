/*
 * Carries a beer's measured values as strings, exactly as set, with no parsing or units. abv, ibu
 * and original gravity may be null or non-numeric, so callers convert them themselves. A Beer
 * exposes one through getCharacteristics.
 */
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

    public String getAbv() {
        return abv;
    }

    public void setAbv(String abv) {
        this.abv = abv;
    }

    public String getIbu() {
        return ibu;
    }

    public void setIbu(String ibu) {
        this.ibu = ibu;
    }

    public String getOriginalGravity() {
        return originalGravity;
    }

    public void setOriginalGravity(String originalGravity) {
        this.originalGravity = originalGravity;
    }

    public String getSrm() {
        return srm;
    }

    public void setSrm(String srm) {
        this.srm = srm;
    }
}
