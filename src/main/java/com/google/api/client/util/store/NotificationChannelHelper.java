package com.google.api.client.util.store;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The push notification channel, kept apart from NotificationService (channels exist only from
 * API 26). A project class under the package name the recovered code gives it: no library of
 * that name is used.
 */
public final class NotificationChannelHelper {

    /** Id "default", the channel NotificationService's builder names; high importance. */
    public static NotificationChannel createChannel() {
        // Building the object registers nothing. The channel exists only after it is passed to
        // NotificationManager.createNotificationChannel, and the class needs API 26.
        return new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Push notifications");
    }
}
