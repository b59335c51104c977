/*
 * Builds and posts a system notification that opens the given intent when tapped. The picture at
 * the image URL is downloaded synchronously on the calling thread. When it decodes, it becomes
 * both the large icon and an expanded big-picture view. On API level O and later, the channel is
 * created before posting.
 */
package com.nornerix.microbanking.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import banking.nextgen.amrit.R;

/**
 * Shows a push message whose picture is fetched from the bank.
 */
public class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Runs on the messaging service's worker thread, so the picture is fetched in place; without
     * it the message is shown as text alone.
     */
    public void showNotificationMessage(String title, String message, String date, Intent intent, String imageUrl) {
        // The intent's "notificaitonId" extra, defaulting to 0, is the request code, so pending
        // intents with different ids stay separate. FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("notificaitonId", 0), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(date)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Bitmap picture = getBitmapFromURL(imageUrl);
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it unchanged, so doing it before each
            // post only has an effect the first time.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.default_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // The millisecond clock cut to int gives each post its own id, so notifications made in
        // different milliseconds do not replace one another.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * The picture at the URL, fetched on the calling thread; null when it can't be had.
     */
    public static Bitmap getBitmapFromURL(String imageUrl) {
        // A malformed URL and a failed read are both IOExceptions, caught below, and
        // try-with-resources closes the stream either way.
        try (InputStream input = new URL(imageUrl).openStream()) {
            // decodeStream returns null for data that is not an image, which the caller treats
            // like a failed fetch.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            Log.e(TAG, "Picture not fetched: " + imageUrl, e);
            return null;
        }
    }
}
