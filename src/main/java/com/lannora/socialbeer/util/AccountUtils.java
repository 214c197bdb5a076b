package com.lannora.socialbeer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Profile;

import com.lannora.beerify.rest.bzstart.model.UserProfile;

/**
 * Reads the device owner's profile (the "Me" contact). Needs the READ_CONTACTS and READ_PROFILE
 * permissions.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /**
     * Name and first e-mail address of the profile. Either stays null when the profile lacks it,
     * so the profile is never null but may be incomplete.
     */
    public static UserProfile getUserProfile(Context context) {
        UserProfile profile = new UserProfile();
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(Profile.CONTENT_URI, Contacts.Data.CONTENT_DIRECTORY),
                new String[]{Contacts.DISPLAY_NAME, Contacts.Data.MIMETYPE, Email.ADDRESS}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                profile.setName(cursor.getString(0));
                if (profile.getEmail() == null && Email.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    profile.setEmail(cursor.getString(2));
                }
            }
            cursor.close();
        }
        return profile;
    }
}
