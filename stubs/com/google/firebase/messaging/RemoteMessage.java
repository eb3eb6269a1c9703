package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase message read from the delivered intent's extras: the keys
 * "gcm.notification.title", "gcm.notification.body" and "gcm.notification.click_action" make the
 * notification part, every other key not starting with "gcm." or "google." is data.
 */
public class RemoteMessage {

    private static final String NOTIFICATION = "gcm.notification.";
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    RemoteMessage(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                notification = new Notification(extras.getString(NOTIFICATION + "title"),
                        extras.getString(NOTIFICATION + "body"), extras.getString(NOTIFICATION + "click_action"));
            } else if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                // Firebase also leaves from, message_type and collapse_key out of the data, but
                // this stub puts them in.
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String clickAction;

        Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
