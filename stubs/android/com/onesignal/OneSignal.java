/*
 * Stand-in for the OneSignal push SDK (3.x API), which no registry here serves: there is no push
 * service, so the device never has a subscription id. The handler given at init is kept, and
 * handleNotificationOpen (what this stand-in's device calls when the user taps a notification)
 * passes the tapped notification to it.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler notificationOpenedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    /**
     * Called when the user taps a notification: builds the open result for the notification's
     * additional data and hands it to the handler kept by init(). Nothing happens before init().
     * The context is the app the tap arrives in; this stand-in does not need it.
     */
    public static void handleNotificationOpen(Context context, JSONObject additionalData) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(
                    new OSNotificationOpenResult(additionalData));
        }
    }

    public static class Builder {

        private NotificationOpenedHandler notificationOpenedHandler;

        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.notificationOpenedHandler = notificationOpenedHandler;
        }
    }
}
