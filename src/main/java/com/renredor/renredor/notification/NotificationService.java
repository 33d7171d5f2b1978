/*
 * Turns each Firebase push that carries a notification payload into a system notification, and
 * ignores pushes that don't. The title, body and optional image address are read from the payload.
 * On Android 8.0 and later a channel is then created and given the default notification sound. A
 * high-priority, auto-cancelling notification is built for channel "default" and gets a
 * big-picture style when the image loads. It is posted under id 1 only if notification permission
 * is granted.
 */
package com.renredor.renredor.notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.google.api.client.util.store.NotificationChannelHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.renredor.renredor.R;

import java.util.concurrent.ExecutionException;

/**
 * Silences lint's warning that onNewToken isn't overridden; this service overrides
 * onMessageReceived alone.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class NotificationService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Data-only messages have no notification part, so nothing is shown for them.
        if (message.getNotification() == null) {
            return;
        }

        final String title = (String) message.getNotification().getTitle();
        final String body = (String) message.getNotification().getBody();

        final Uri imageUrl = message.getNotification().getImageUrl();
        // Stays null when the payload names no image, which later skips the picture load.
        final String imageString;
        if (imageUrl != null) {
            final Uri currentImageUrl = message.getNotification().getImageUrl();
            imageString = currentImageUrl.toString();
        } else {
            imageString = null;
        }

        // Create the notification channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = NotificationChannelHelper.createChannel();
            NotificationChannelHelper.configureChannel(channel);
            // From Android 8.0 on, the channel's sound is the one played; the builder's setSound
            // below only counts on older releases.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());

            final NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating an existing channel again on each message is allowed, but the system keeps
            // that channel's earlier sound and importance.
            if(manager != null) manager.createNotificationChannel(channel);
        }

        // On Android 8.0 and later, a notification only shows if this id names a channel that
        // exists.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        final Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // default audio stream, with sonification / notification audio attributes
        notificationBuilder.setSound(defaultUri);
        // high priority
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // A tap on the notification also removes it.
        notificationBuilder.setAutoCancel(true);

        // A missing address and one of length zero both skip the download and leave the text-only
        // layout.
        if(imageString != null && !imageString.isEmpty()) {
            // Blocks until the image has been loaded
            try {
                // Glide loads the picture into a future so this method can wait for the bitmap
                // before building the notification.
                // This blocks the message callback until the load finishes or fails.
                final Bitmap bitmap = Glide.with(this).asBitmap().load(imageString).submit().get();

                final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                // Passing null leaves no large icon in the expanded view.
                style.bigLargeIcon(null);
                notificationBuilder.setStyle(style);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Without the grant nothing is built or posted, and no error is reported.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            final Notification builtNotification = notificationBuilder.build();
            // Id 1 is fixed, so each new message replaces the previous notification rather
            // than stacking. (NotificationManagerCompat routes side-channel notifications itself.)
            notificationManager.notify(1, builtNotification);
        }

    }

}
