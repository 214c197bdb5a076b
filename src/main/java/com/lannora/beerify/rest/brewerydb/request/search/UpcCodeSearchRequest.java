/*
 * Searches by UPC code; the constructor passes no query and puts the code straight away through
 * setCode.
 */
package com.lannora.beerify.rest.brewerydb.request.search;

public class UpcCodeSearchRequest extends BaseSearchRequest {

    private String code;

    public UpcCodeSearchRequest(String code) {
        super("/search/upc", null);
        setCode(code);
    }

    public UpcCodeSearchRequest setCode(String code) {
        this.code = code;
        putParam("code", code);
        return this;
    }
}
