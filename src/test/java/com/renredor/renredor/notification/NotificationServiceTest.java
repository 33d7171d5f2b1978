/*
 * Robolectric tests of how NotificationService handles incoming push messages. A RemoteMessage is
 * built from the bundle keys Firebase uses for a notification part and passed to onMessageReceived
 * on a separate thread. The posted notification is then read back from the shadow
 * NotificationManager. Checks cover the default channel and its sound, the title and text,
 * auto-cancel, high priority, a big picture fetched from the local backend, a failed picture
 * fetch, a denied permission and a data-only message.
 */
package com.renredor.renredor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import support.Net;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /** A message with a notification part, as Firebase's service hands it on. */
    private static RemoteMessage notice(String title, String body, String image) {
        Bundle bundle = new Bundle();
        // The gcm.n.e flag makes RemoteMessage treat the bundle as having a notification part,
        // filled from the title, body and image keys.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        // With no image the key is left out, giving a notice without a picture.
        if (image != null) {
            bundle.putString("gcm.notification.image", image);
        }
        return new RemoteMessage(bundle);
    }

    /** Delivers the message on a background thread, as Firebase does, while the main looper runs. */
    private static ShadowNotificationManager deliver(RemoteMessage message) {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        // Net.await returns once the thread has ended, so the notification has been posted or
        // skipped by the time the manager is read.
        Net.await(() -> !thread.isAlive());
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    private static String image(String id) {
        // Points the picture at the backend's local port, so the download is served by the test
        // backend.
        return "http://127.0.0.1:" + Net.backend().port + "/images/" + id;
    }

    @Test
    public void firebaseStartsAndAPushWithAPictureIsShown() {
        // Firebase is initialised through its provider so that FirebaseMessaging.getInstance()
        // succeeds.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        assertNotNull(FirebaseMessaging.getInstance());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // The first gateway's logo is a picture the backend serves, so this download succeeds.
        String picture = image(Net.backend().gateways.get(0).logo);
        ShadowNotificationManager manager = deliver(notice("Payment received", "Your badge payment is under review.", picture));

        NotificationChannel channel = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel("default");
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
        // The service posts under id 1.
        Notification notification = manager.getNotification(1);
        assertEquals("default", notification.getChannelId());
        assertEquals("Payment received", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your badge payment is under review.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);
        // The big-picture template shows the image was attached; the bitmap may sit under either
        // extra key.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertTrue(notification.extras.get(Notification.EXTRA_PICTURE) != null
                || notification.extras.get(Notification.EXTRA_PICTURE_ICON) != null);
    }

    @Test
    public void aFailedPictureStillPostsThePlainNotice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // missing.png is not served, so the picture step fails, yet the notice is still posted,
        // without a template.
        ShadowNotificationManager manager = deliver(notice("Title", "Body", image("missing.png")));

        Notification notification = manager.getNotification(1);
        assertNull(notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void nothingIsPostedWithoutPermissionOrForADataOnlyMessage() {
        // Without POST_NOTIFICATIONS nothing is posted; with it, a message built only from data
        // has no notification part and is skipped too.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(0, deliver(notice("Title", "Body", null)).size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RemoteMessage dataOnly = new RemoteMessage.Builder("renredor@fcm.googleapis.com").addData("title", "Title").build();
        assertEquals(0, deliver(dataOnly).size());
    }
}
