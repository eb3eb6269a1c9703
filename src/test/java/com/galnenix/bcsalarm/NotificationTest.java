/*
 * Robolectric checks of the notification list and of turning push messages into system
 * notifications. The list tests open NotificationActivity against the content server, and swap the
 * server property for a failing address where needed. The push tests feed a messaging intent
 * straight into MyFirebaseMessagingService and read back every notification the
 * NotificationManager shadow holds. That list grows with each push within one test.
 */
package com.galnenix.bcsalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NotificationTest extends Base {

    private static NotificationActivity open() {
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    /**
     * Builds an intent shaped like an FCM delivery: it always has a data extra, and adds title,
     * body and click action under the gcm.notification keys only when the title is non-null, so a
     * null title makes a data-only message.
     */
    private static List<Notification> push(String clickAction, String title) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("extra_information", "x");
        if (title != null) {
            message.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", "শুরু হয়েছে")
                    .putExtra("gcm.notification.click_action", clickAction);
        }
        idleFor(10);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns all notifications posted so far in this test, not just the newest.
        return shadowOf(manager).getAllNotifications();
    }

    private static String target(Notification notification) {
        // Follows the notification's PendingIntent to the intent it wraps, and returns that
        // intent's target class.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void listsAtMostEighteenLastShownOnTop() throws Exception {
        NotificationActivity notifications = open();
        RecyclerView list = notifications.findViewById(R.id.notificationRecyclerID);
        // Row 17 sits above row 0, so the last entry is shown on top, with 18 rows in the adapter.
        assertTrue(row(list, 17).getY() < row(list, 0).getY());
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("১৮ ডিসেম্বর ২০২৬", ((TextView) row(list, 17).findViewById(R.id.ndateId)).getText().toString());
    }

    @Test
    public void aFailedRequestSaysSo() throws Exception {
        String server = System.getProperty("bcsalarm.server");
        // Port 1 on loopback refuses the connection, so the request fails and the screen shows its
        // error toast; finally restores the real address.
        System.setProperty("bcsalarm.server", "http://127.0.0.1:1");
        try {
            open();
            waitFor(() -> "something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("bcsalarm.server", server);
        }
    }

    @Test
    public void signedInATapOpensTheScreenItsIdNames() throws Exception {
        signIn("u-notice");
        NotificationActivity notifications = open();
        RecyclerView list = notifications.findViewById(R.id.notificationRecyclerID);
        // Rows 0 and 6 name screens and pass the contest or section name as an extra; row 7 names
        // none and starts nothing.
        row(list, 0).performClick();
        Intent weekly = next(notifications);
        assertEquals(ContestActivity.class.getName(), weekly.getComponent().getClassName());
        assertEquals("WeeklyExam", weekly.getStringExtra("contestName"));
        row(list, 6).performClick();
        Intent bisoy = next(notifications);
        assertEquals(AllSectionActivity.class.getName(), bisoy.getComponent().getClassName());
        assertEquals("BisoyVittk", bisoy.getStringExtra("sectionName"));
        row(list, 7).performClick();
        assertNull(next(notifications));
    }

    @Test
    public void signedOutATapAsksToLogIn() throws Exception {
        NotificationActivity notifications = open();
        row((RecyclerView) notifications.findViewById(R.id.notificationRecyclerID), 0).performClick();
        assertEquals(notifications.getString(R.string.notification_alart_dilog), latestDialogMessage());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SigninActivity.class.getName(), nextClass(notifications));
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsScreen() {
        List<Notification> posted = push("Notification", "সাপ্তাহিক পরীক্ষা");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification is posted on channel 10001, with title and body copied from the message
        // and a content intent aimed at NotificationActivity, the screen the click action names.
        assertEquals("10001", notification.getChannelId());
        assertEquals("সাপ্তাহিক পরীক্ষা", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("শুরু হয়েছে", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationActivity.class.getName(), target(notification));
    }

    @Test
    public void eachOfSeveralNotificationsForOneScreenOpensIt() throws Exception {
        // Two notifications for the same screen: each one's immutable PendingIntent still starts
        // it when sent, not only the newest.
        push("Notification", "এক");
        for (Notification notification : push("Notification", "দুই")) {
            assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
            notification.contentIntent.send();
            assertEquals(NotificationActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void otherOrMissingClickActionsOpenHomeAndDataAloneIsOnlyLogged() {
        // Worked case: the Other push posts notification 0 and the push with no action posts 1,
        // both aimed at HomeActivity; the data-only push adds nothing, leaving 2.
        assertEquals(HomeActivity.class.getName(), target(push("Other", "এক").get(0)));
        assertEquals(HomeActivity.class.getName(), target(push(null, "দুই").get(1)));
        assertEquals(2, push(null, null).size());
    }
}
