/*
 * Receives push messages and turns their notification part into a system notification that opens a
 * screen when tapped. onMessageReceived logs any data payload, reading its extra_information key
 * only for logging. It then passes the title, body and click action to sentNotification. That
 * method picks the screen, wraps it in a one-shot pending intent and posts the notification under
 * a fresh id.
 */
package com.galnenix.bcsalarm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";
    private static final String default_notification_channel_id = "default" ;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    /**
     * The tag is longer than the LongLogTag lint check allows, hence the suppression.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0){
            Log.d(TAG, "Message data playload: " + remoteMessage.getData());

            // The data map is wrapped as JSON only to read one key. getString throws when
            // extra_information is absent; that is caught, so a missing key ends in a printed
            // stack trace and nothing else.
            JSONObject object = new JSONObject(remoteMessage.getData());
            try {
                String extra_information = object.getString("extra_information");
                Log.d(TAG, "onMessageReceived: \nExtra Information: " + extra_information);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only messages with a notification part raise a notification; data-only messages stop
        // after logging.
        if (remoteMessage.getNotification() != null){
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String clickAction = remoteMessage.getNotification().getClickAction();

            Log.d(TAG, "Message Notification Title: " + title);
            Log.d(TAG, "Message Notification Body: " + body);
            Log.d(TAG, "Message Notification click_action: " + clickAction);

            sentNotification(title,body,clickAction);
        }

    }

    private void sentNotification(String title, String body, String clickAction) {


        Intent intent ;
        // Calling equals on the constant tolerates a null click action, which falls through to the
        // home screen. CLEAR_TOP brings an existing instance of the target forward and removes the
        // activities above it.
        if ("Notification".equals(clickAction)){
            intent = new Intent(this, NotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else {
            intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // A request code from the clock gives each notification its own one-shot intent, so
        // tapping one leaves the others stacked beside it working.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.app_icon);

        // On API 26 and up, setChannelId below replaces the channel given here; older versions
        // ignore channels.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, default_notification_channel_id)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not add a second one, so doing it
            // for each message keeps a single channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The id comes from the clock, so posts normally differ and don't replace one another. The
        // cast keeps only the low 32 bits of the milliseconds, which may give a negative id.
        notificationManager.notify((int)System.currentTimeMillis() , notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {

    }
}
