/*
 * Turns incoming GCM messages into system notifications. onMessageReceived sends topic messages,
 * by their "type" field, to one of four show methods, and sends every other message to the
 * level-up notification. Each show method picks a random id, builds a notification and posts it
 * through showNotification. The beer and brewery builders open a details screen on top of a
 * TaskStackBuilder back stack, while the level-up one opens the profile screen. All three builders
 * fetch the "imageUrl" picture twice, once as a circular large icon and once full size for the
 * expanded style, and leave out either image when its load fails.
 */
package com.lannora.socialbeer.core.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.rest.bzstart.BeerServerAPI;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.activity.navigation.BeerProfileActivity;
import com.lannora.socialbeer.core.DrawableFactory;
import com.lannora.socialbeer.widget.CircleTransform;
import com.google.android.gms.gcm.GcmListenerService;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Random;

public class SocialBeerGcmListenerService extends GcmListenerService {

    private static final String logTag = SocialBeerGcmListenerService.class.getName();
    /**
     * Shared by every call to randomNotificationId. Ids are drawn independently, so two
     * notifications can get the same id, and the later one then replaces the earlier one on
     * screen.
     */
    private static final Random random = new Random();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(logTag, "From: " + from);

        String type = data.getString("type");

        // Topic sends arrive with a sender of the form "/topics/<name>", such as "/topics/global",
        // which SocialBeerRegistrationService subscribes to. A topic message with a null or
        // unrecognised "type" posts nothing.
        if (from.startsWith("/topics/")) {

            // topic
            if (type != null) {
                switch (type) {
                    case "weeklyBeer":
                        showBeerOfTheWeek(data);
                        break;
                    case "dailyBeer":
                        showBeerOfTheDay(data);
                        break;
                    case "weeklyBrewery":
                        showBreweryOfTheWeek(data);
                        break;
                    case "dailyBrewery":
                        showBreweryOfTheDay(data);
                        break;
                }
            }
        } else {
            // normal downstream message
            showLevelUp(data);
        }
    }

    /**
     * @return random notification id between 1000 and 9998
     */
    private static int randomNotificationId() {
        return random.nextInt(8999) + 1000;
    }

    private void showNotification(int notificationId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        notificationManager.notify(notificationId, notification);

    }

    private Bitmap loadCircleBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            // get() loads synchronously and blocks until the image is fetched, resized to 150 by
            // 150, centre-cropped and cut to a circle.
            bitmap = Picasso.with(this)
                    .load(imageUrl)
                    .resize(150, 150)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .get();
        } catch (IOException e) {
            // A failed load is only logged. Returning null tells the builders to omit this image
            // while still showing the notification.
            Log.e(logTag, e.getMessage());
        }

        return bitmap;
    }

    private Bitmap loadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            // Loads the image at its own size for the expanded BigPictureStyle, with the same
            // null-on-failure contract as loadCircleBitmap.
            bitmap = Picasso.with(this)
                    .load(imageUrl)
                    .get();
        } catch (IOException e) {
            Log.e(logTag, e.getMessage());
        }
        return bitmap;
    }

    private void showBeerOfTheWeek(Bundle data) {
        // The same id goes to the builder, where it also becomes the PendingIntent request code,
        // so the posted notification and its tap action share one number.
        int notificationId = randomNotificationId();
        showNotification(notificationId, buildBeerNotification("Beer of the Week", data, notificationId));
    }

    private void showBeerOfTheDay(Bundle data) {
        int notificationId = randomNotificationId();
        showNotification(notificationId, buildBeerNotification("Beer of the Day", data, notificationId));
    }

    private void showBreweryOfTheWeek(Bundle data) {
        int notificationId = randomNotificationId();
        showNotification(notificationId, buildBreweryNotification("Brewery of the Week", data, notificationId));
    }

    private void showBreweryOfTheDay(Bundle data) {
        int notificationId = randomNotificationId();
        showNotification(notificationId, buildBreweryNotification("Brewery of the Day", data, notificationId));
    }

    /**
     * Shows a level-up notification from a data message carrying
     * "name", "userName", "points", "color" and "imageUrl".
     *
     * @param data data message from GCM
     */
    private void showLevelUp(Bundle data) {
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing BeerProfileActivity in
        // the task instead of stacking a new copy on top.
        Intent intent = new Intent(this, BeerProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every level-up notification asks for this PendingIntent with request code 0 and the same
        // target, so they all share one PendingIntent. FLAG_ONE_SHOT lets that PendingIntent be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent
                .FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Missing keys make getString return null, so the text then reads e.g. "null reached null
        // points". "color" must be a value Color.parseColor accepts, such as "#FF5722"; without
        // one the notification keeps the default colour.
        int color = NotificationCompat.COLOR_DEFAULT;
        try {
            color = Color.parseColor(data.getString("color"));
        } catch (RuntimeException e) {
            // no "color" (null) or not a colour: the default stays
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle("Level Up to " + data.getString("name"))
                .setContentText(data.getString("userName") + " reached " + data.getString("points") + " points")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(color)
                .setSmallIcon(R.drawable.ic_level_up)
                .setContentIntent(pendingIntent);

        // Here "imageUrl" is a path appended to the server base URL, unlike in the beer and
        // brewery builders, which load it as given.
        Bitmap largeBitmap = loadCircleBitmap(BeerServerAPI.getBaseUrl() + data.getString("imageUrl"));
        if (largeBitmap != null) {
            notificationBuilder.setLargeIcon(largeBitmap);
        }

        Bitmap bigBitmap = loadBitmap(BeerServerAPI.getBaseUrl() + data.getString("imageUrl"));
        if (bigBitmap != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigBitmap));
        }

        // A fresh random id for each message means level-ups stack rather than replace one
        // another, unless two ids collide.
        showNotification(randomNotificationId(), notificationBuilder.build());
    }

    private Notification buildBeerNotification(String title, Bundle data, int notificationId) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // addParentStack adds the parent activities declared for BeerDetailsActivity in the
        // manifest, so Back from the opened details screen leads to its parent instead of leaving
        // the app.
        stackBuilder.addParentStack(BeerDetailsActivity.class);

        Intent intent = new Intent(this, BeerDetailsActivity.class);

        // The token is the message "id" with ":Y" appended, so id "42" gives "42:Y", and a missing
        // id gives "null:Y".
        intent.putExtra("EXTRA_OBJECT_TOKEN", data.getString("id") + ":Y");
        // DETAILS_COLOR carries the resource id returned by getExplorerTitleRes, not a resolved
        // colour. The same resource is resolved with ContextCompat.getColor for the notification
        // tint below.
        intent.putExtra("DETAILS_COLOR", DrawableFactory.getExplorerTitleRes(EExplorerType.BEER));

        stackBuilder.addNextIntent(intent);


        // PendingIntent identity ignores extras, so each notification's id is its request code.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(data.getString("name"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(this, DrawableFactory.getExplorerTitleRes(EExplorerType.BEER)))
                .setSmallIcon(R.drawable.ic_beer_mug)
                .setContentIntent(pendingIntent);

        // "imageUrl" is loaded here as a complete URL.
        Bitmap largeBitmap = loadCircleBitmap(data.getString("imageUrl"));
        if (largeBitmap != null) {
            notificationBuilder.setLargeIcon(largeBitmap);
        }

        Bitmap bigBitmap = loadBitmap(data.getString("imageUrl"));
        if (bigBitmap != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigBitmap));
        }

        return notificationBuilder.build();
    }

    /**
     * Brewery counterpart of buildBeerNotification, with the same token format, PendingIntent
     * request code and optional images.
     */
    private Notification buildBreweryNotification(String title, Bundle data, int notificationId) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(BreweryDetailsActivity.class);

        Intent intent = new Intent(this, BreweryDetailsActivity.class);

        intent.putExtra("EXTRA_OBJECT_TOKEN", data.getString("id") + ":Y");
        intent.putExtra("DETAILS_COLOR", DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY));

        stackBuilder.addNextIntent(intent);

        // Uses the notification id as the request code, so FLAG_UPDATE_CURRENT does not let one
        // brewery notification's extras overwrite another's.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(data.getString("name"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(this, DrawableFactory.getExplorerTitleRes(EExplorerType.BREWERY)))
                .setSmallIcon(R.drawable.ic_beer_factory)
                .setContentIntent(pendingIntent);

        Bitmap largeBitmap = loadCircleBitmap(data.getString("imageUrl"));
        if (largeBitmap != null) {
            notificationBuilder.setLargeIcon(largeBitmap);
        }

        Bitmap bigBitmap = loadBitmap(data.getString("imageUrl"));
        if (bigBitmap != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigBitmap));
        }
        return notificationBuilder.build();
    }
}
