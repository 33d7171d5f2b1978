package com.renredor.renredor.notification;

import notifycompat.SideChannelTask;
import notifycompat.SideChannelWorker;
import notifycompat.NotificationManagerCompat;
import notifycompat.BigPictureStyle;
import notifycompat.AudioAttributesBuilder;
import notifycompat.NotificationBuilder;

import contextcompat.ContextCompat;

import futures.RequestFuture;

import executors.ImageDefaults;

import messaging.RemoteMessage;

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
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.google.api.client.util.store.NotificationChannelHelper;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.concurrent.ExecutionException;

/**
 * Incoming push messages are shown as a system notification; data-only messages (no notification
 * part) are dropped here.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class NotificationService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Without a notification payload there is no title or body to show, so nothing is posted.
        if (message.getNotification() == null) {
            return;
        }

        final String title = (String) message.getNotification().title;
        final String body = (String) message.getNotification().body;

        final String imageUrl = (String) message.getNotification().imageUrl;
        final String imageString;
        // The image URL is kept only when it parses to a Uri; imageString stays null when no URL
        // was sent, and the picture step is skipped.
        if ((imageUrl != null ? Uri.parse(imageUrl) : null) != null) {
            final String currentImageUrl = (String) message.getNotification().imageUrl;
            imageString = (currentImageUrl != null ? Uri.parse(currentImageUrl) : null).toString();
        } else {
            imageString = null;
        }

        // Create the notification channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; the builder below names channel "default", so the
            // channel made here must carry that id for the notification to appear.
            final NotificationChannel channel = NotificationChannelHelper.createChannel();
            NotificationChannelHelper.configureChannel(channel);
            // On API 26 and above the channel's sound and audio attributes decide playback; the
            // per-notification sound set further down applies only on older releases.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());

            final NotificationManager manager = getSystemService(NotificationManager.class);
            if(manager != null) manager.createNotificationChannel(channel);
        }

        // Channel id "default" must match the channel created above.
        final NotificationBuilder notificationBuilder = new NotificationBuilder(this, "default");
        notificationBuilder.notification.icon = 2131755008;
        // Title and body pass through limitLength before they are stored on the builder.
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitLength(body);
        final Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Notification notification = notificationBuilder.notification;
        notification.sound = defaultUri;
        // default audio stream
        notification.audioStreamType = -1;
        notification.audioAttributes = AudioAttributesBuilder.build(
                AudioAttributesBuilder.setUsage(
                        AudioAttributesBuilder.setContentType(AudioAttributesBuilder.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION),
                        AudioAttributes.USAGE_NOTIFICATION));
        // high priority
        notificationBuilder.priority = 1;
        // The notification is dismissed when the user taps it.
        notificationBuilder.setAutoCancel(true);

        // An empty string is treated like no image, so a payload with a blank URL still posts a
        // plain notification.
        if(imageString != null && !imageString.isEmpty()) {
            // Blocks until the image has been loaded
            try {
                // Glide loads the picture into a future so this method can wait for the bitmap
                // before building the notification.
                final RequestBuilder requestBuilder = Glide.getRetriever(this)
                        .get(this)
                        .asBitmap()
                        .load(imageString);
                final RequestFuture future = new RequestFuture();
                // The direct executor delivers the result on the calling thread, so future.get()
                // can complete without a main-thread hop.
                requestBuilder.into(future, future, requestBuilder, ImageDefaults.directExecutor);
                // This blocks the message callback until the load finishes or fails.
                final Bitmap bitmap = (Bitmap) future.get();

                final BigPictureStyle style = new BigPictureStyle();
                final IconCompat icon;
                // A null bitmap leaves the big-picture style without a picture instead of failing.
                if (bitmap == null) {
                    icon = null;
                } else {
                    icon = new IconCompat(1);
                    icon.mObj1 = bitmap;
                }
                style.pictureIcon = icon;
                // The large icon is cleared while the picture is expanded.
                style.bigLargeIcon = null;
                style.bigLargeIconSet = true;
                notificationBuilder.setStyle(style);
            } catch (ExecutionException e) {
                // A failed or interrupted load only logs; the notification is still posted without
                // a picture.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        final NotificationManagerCompat notificationManager = new NotificationManagerCompat(this);
        // Without the notification permission nothing is posted, and the message is silently lost.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            final Notification builtNotification = notificationBuilder.build();
            final BaseBundle extras = builtNotification.extras;
            // When the built notification asks for the side channel, it is handed to the shared
            // worker instead of the system manager.
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                final SideChannelTask task = new SideChannelTask(getPackageName(), builtNotification);
                // The lock makes sure only one shared worker is created when several messages
                // arrive at once.
                synchronized (NotificationManagerCompat.sideChannelLock) {
                    if (NotificationManagerCompat.sideChannelWorker == null) {
                        NotificationManagerCompat.sideChannelWorker = new SideChannelWorker(getApplicationContext());
                    }
                    NotificationManagerCompat.sideChannelWorker.handler.obtainMessage(0, task).sendToTarget();
                }
                // Id 1 is fixed, so each new message replaces the previous notification rather
                // than stacking.
                notificationManager.notificationManager.cancel(null, 1);
            } else {
                // A null tag with id 1 overwrites any earlier notification from this service.
                notificationManager.notificationManager.notify(null, 1, builtNotification);
            }
        }

    }

}
