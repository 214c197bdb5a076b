// Stand-in for Play services Google+ (com.google.android.gms.plus), which no registry serves: the
// share builder makes a plain send intent, with the deep link as extras, for any app that shares.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {

        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity launchingActivity) {
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder addStream(Uri streamUri) {
            intent.putExtra(Intent.EXTRA_STREAM, streamUri);
            return this;
        }

        public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
            intent.putExtra("deep_link_id", deepLinkId)
                    .putExtra(Intent.EXTRA_TITLE, title)
                    .putExtra("deep_link_description", description)
                    .putExtra("deep_link_thumbnail", thumbnailUri);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
