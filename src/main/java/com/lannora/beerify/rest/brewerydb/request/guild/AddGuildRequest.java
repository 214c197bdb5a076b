/*
 * Builds the add request for a new guild, with the same setters as the brewery add request except
 * the organic flag. Each setter stores its value and puts it under the key of the same name,
 * returning this.
 */
package com.lannora.beerify.rest.brewerydb.request.guild;

import com.lannora.beerify.rest.api.request.BaseAddRequest;

public class AddGuildRequest extends BaseAddRequest {

    private String description;
    private String website;
    private String established;

    /**
     * Redirects the inherited label setter to setImageUrl, so the value is sent as "image" and
     * also lands in the inherited label field.
     */
    @Override
    public BaseAddRequest setLabel(String label) {
        return setImageUrl(label);
    }

    public AddGuildRequest() {
        super("/guilds");
    }

    public AddGuildRequest setImageUrl(String imageUrl) {
        this.label = imageUrl;
        putParam("image", imageUrl);
        return this;
    }

    public AddGuildRequest setDescription(String description) {
        this.description = description;
        putParam("description", description);
        return this;
    }

    public AddGuildRequest setWebsite(String website) {
        this.website = website;
        putParam("website", website);
        return this;
    }

    public AddGuildRequest setEstablished(String established) {
        this.established = established;
        putParam("established", established);
        return this;
    }
}
