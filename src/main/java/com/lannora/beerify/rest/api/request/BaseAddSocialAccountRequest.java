/*
 * POST add request whose params travel in the url instead of a form body, because the constructor
 * turns urlEncoded off. It adds social media id and handle params, with setters returning this.
 */
package com.lannora.beerify.rest.api.request;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class BaseAddSocialAccountRequest extends BaseAddRequest  {

    private String socialMediaId;
    private String handle;

    public BaseAddSocialAccountRequest(String url) {
        super(url);
        setUrlEncoded(false);
    }

    public String getSocialMediaId() {
        return socialMediaId;
    }

    public BaseAddSocialAccountRequest setSocialMediaId(String socialMediaId) {
        this.socialMediaId = socialMediaId;
        putParam("socialMediaId", socialMediaId);
        return this;
    }

    public String getHandle() {
        return handle;
    }

    public BaseAddSocialAccountRequest setHandle(String handle) {
        // The handle is percent-encoded first, so "my ale" is stored and sent as "my+ale", and
        // getHandle returns that form. A null handle changes nothing, while a null socialMediaId
        // removes its param.
        if (handle != null) {
            try {
                this.handle = URLEncoder.encode(handle, "utf-8");
                putParam("handle", this.handle);
            } catch (UnsupportedEncodingException e) {
                Log.e("REQUEST", e.getMessage(), e);
            }
        }
        return this;
    }
}
