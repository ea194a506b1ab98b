/*
 * Robolectric tests that hand data bundles to the push messaging service and check the one
 * notification it posts: its title and text, and which screen its tap opens for each message type.
 * push delivers a bundle straight to onMessageReceived and reads back the posted notification.
 * opened builds a bundle with a type and the shared link, then returns the intent saved inside the
 * notification's PendingIntent. Some tests then build the target activity from that intent to see
 * where the user lands.
 */
package com.zendeno.simplepdf.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.pdf.ui.RecentFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.MainActivity;
import com.zendeno.simplepdf.R;
import com.zendeno.simplepdf.TestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMessagingServiceTest {

    private static final String LINK = "http://127.0.0.1/apps.html";
    private Application app;
    private MyAndroidFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        // Each test starts from empty folders and caches, with one Sample PDF on disk, so a screen
        // that opens the first book has one to find.
        app = TestSupport.reset();
        TestSupport.addSample("Sample");
        service = Robolectric.setupService(MyAndroidFirebaseMessagingService.class);
    }

    private Notification push(Bundle data) {
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, so within a test each later push has to replace
        // the earlier one rather than add to it.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private Intent opened(String type) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("link", LINK);
        // getSavedIntent unwraps the PendingIntent into the Intent that a tap would start.
        return shadowOf(push(data).contentIntent).getSavedIntent();
    }

    @Test
    public void notificationWithPayloadOpensRecents() {
        Bundle data = new Bundle();
        data.putString("type", "2");
        data.putString("link", LINK);
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.notification.title", "New books");
        data.putString("gcm.notification.body", "Have a look");

        Notification notification = push(data);

        assertEquals("New books", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Have a look", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Type 2 gives 1 in the SimplePDF extra, and Home opened with that intent shows the Recent
        // screen.
        assertEquals(1, intent.getIntExtra("SimplePDF", -1));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Runs the fragment transaction that Home has queued on the main looper, so the main frame
        // holds its final fragment.
        TestSupport.idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainFrame) instanceof RecentFragment);
    }

    @Test
    public void typeChoosesTheOpenedScreen() {
        String[] types = {"1", "2", "3"};
        for (int i = 0; i < types.length; i++) {
            Intent home = opened(types[i]);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // Types 1, 2 and 3 map to SimplePDF 0, 1 and 2, the type minus one.
            assertEquals(i, home.getIntExtra("SimplePDF", -1));
        }
        // Type 3 opens All Books and the first PDF in the reader.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened("3")).setup().get();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Sample", reader.getStringExtra("selectedPDF"));

        // Types 4 and 5 skip Home and target the more-apps and browser screens, each carrying the
        // link.
        Intent more = opened("4");
        assertEquals(moreApps.class.getName(), more.getComponent().getClassName());
        assertEquals(LINK, more.getStringExtra(""));

        Intent browser = opened("5");
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(LINK, browser.getStringExtra(""));

        // A later push with a notification and no data keeps nothing of the earlier type.
        Bundle plain = new Bundle();
        plain.putString("gcm.notification.e", "1");
        Intent later = shadowOf(push(plain).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), later.getComponent().getClassName());
    }
}
