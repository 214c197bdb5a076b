/*
 * Serializable user profile as the beer server returns it: identity, points, current level and the
 * ids of the user's beers and breweries. UserProfileParser builds it, and isComplete reports
 * whether the identity fields arrived.
 */
package com.lannora.beerify.rest.bzstart.model;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private String email;

    private String name;

    private int points;

    private UserLevel level;

    private List<UserBeer> beers;

    private List<UserBrewery> breweries;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserLevel getLevel() {
        return level;
    }

    public void setLevel(UserLevel level) {
        this.level = level;
    }

    public List<UserBeer> getBeers() {
        return beers;
    }

    public void setBeers(List<UserBeer> beers) {
        this.beers = beers;
    }

    public List<UserBrewery> getBreweries() {
        return breweries;
    }

    public void setBreweries(List<UserBrewery> breweries) {
        this.breweries = breweries;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * True only when both name and email are non-null; points, level and the two lists are not
     * checked, so a profile with empty lists still counts as complete.
     */
    public boolean isComplete(){
        return name!=null && email!=null;
    }
}
