package com.lannora.socialbeer.viewhelper;

import android.app.Activity;
import android.content.Intent;

import com.lannora.beerify.model.common.ExplorerObject;

/**
 * Shares an item as text through the system chooser: its name, the start of its description and
 * the share link.
 */
public class ShareViewHelper {

    private final Activity activity;

    /**
     * In header mode the item has a picture, whose address is shared too.
     */
    private final boolean headerMode;

    public ShareViewHelper(Activity activity, boolean headerMode) {
        this.activity = activity;
        this.headerMode = headerMode;
    }

    /**
     * Before the item has loaded there is nothing to share, and nothing happens.
     */
    public void share(ExplorerObject item) {
        if (item == null) {
            return;
        }
        String description = item.getDescription() == null ? "" : item.getDescription();
        if (description.length() > 80) {
            description = description.substring(0, 80) + " ...";
        }
        String text = item.getName() + " - " + description + ". See more: https://link.example/share";
        if (headerMode && item.getImageUrl() != null) {
            text += "\n" + item.getImageUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, item.getName());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share to your friends"));
    }
}
