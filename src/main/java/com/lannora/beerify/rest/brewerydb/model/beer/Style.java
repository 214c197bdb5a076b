/*
 * Holds a beer style's ranges as min and max string pairs, plus the category it belongs to. A Beer
 * refers to one through getStyle and also keeps the id separately in styleId. No code here checks
 * that a min lies below its max or that either value is numeric, so a range may have only one
 * bound.
 */
package com.lannora.beerify.rest.brewerydb.model.beer;

import com.lannora.beerify.model.common.ExplorerObject;

/**
 * A beer style, with the ibu, abv, srm, og and fg ranges as StyleResponseParser reads them from
 * the keys of the same names.
 */
public class Style extends ExplorerObject {

    /**
     * Each bound is a string that stays null when it was never set. Callers that parse the bounds
     * must handle null and non-numeric text.
     */
    private String ibuMin;
    private String ibuMax;
    private String abvMin;
    private String abvMax;
    private String srmMin;
    private String srmMax;
    private String ogMin;
    private String ogMax;
    private String fgMin;
    private String fgMax;
    /**
     * The category the style belongs to; it is null when none was set.
     */
    private Category category;

    public String getIbuMin() {
        return ibuMin;
    }

    public void setIbuMin(String ibuMin) {
        this.ibuMin = ibuMin;
    }

    public String getIbuMax() {
        return ibuMax;
    }

    public void setIbuMax(String ibuMax) {
        this.ibuMax = ibuMax;
    }

    public String getAbvMin() {
        return abvMin;
    }

    public void setAbvMin(String abvMin) {
        this.abvMin = abvMin;
    }

    public String getAbvMax() {
        return abvMax;
    }

    public void setAbvMax(String abvMax) {
        this.abvMax = abvMax;
    }

    public String getSrmMin() {
        return srmMin;
    }

    public void setSrmMin(String srmMin) {
        this.srmMin = srmMin;
    }

    public String getSrmMax() {
        return srmMax;
    }

    public void setSrmMax(String srmMax) {
        this.srmMax = srmMax;
    }

    public String getOgMin() {
        return ogMin;
    }

    public void setOgMin(String ogMin) {
        this.ogMin = ogMin;
    }

    public String getOgMax() {
        return ogMax;
    }

    public void setOgMax(String ogMax) {
        this.ogMax = ogMax;
    }

    public String getFgMin() {
        return fgMin;
    }

    public void setFgMin(String fgMin) {
        this.fgMin = fgMin;
    }

    public String getFgMax() {
        return fgMax;
    }

    public void setFgMax(String fgMax) {
        this.fgMax = fgMax;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
