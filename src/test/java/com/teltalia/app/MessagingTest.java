/*
 * Finds the messaging service through the manifest rather than by class name, creates it under
 * Robolectric and feeds it hand-built RemoteMessage bundles. The notification manager's shadow
 * records what was posted, so the tests read the title, text, target activity and channel back
 * from it.
 */
package com.teltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teltalia.app.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messages delivered to the service that the manifest registers for MESSAGING_EVENT.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private FirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void createRegisteredService() throws Exception {
        // This takes the first service in this package that answers MESSAGING_EVENT. If the
        // manifest registers none, get(0) throws and every test fails here.
        String name = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name;
        // create() runs the service's onCreate, as Android does before delivering messages.
        service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(name).asSubclass(Service.class)).create().get();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationPayloadPostsANotificationThatOpensMainActivity() {
        Bundle message = new Bundle();
        // These keys make the bundle a notification payload as RemoteMessage reads it, and
        // gcm.n.body becomes its body text.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "A message of this test");
        service.onMessageReceived(new RemoteMessage(message));

        // This looks up the notification posted with id 0 and no tag, so the service must post
        // under that id for the checks below to pass.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A message of this test", posted.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's shadow keeps the Intent it was made from, so the screen a tap would
        // open can be checked.
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // Android 8 and later show only a notification whose channel exists.
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
    }

    @Test
    public void dataOnlyMessagePostsNone() {
        Bundle message = new Bundle();
        // There are no notification keys here, so the message carries data only and nothing may be
        // posted.
        message.putString("text", "data only");
        service.onMessageReceived(new RemoteMessage(message));

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
