/*
 * Handles a tap on a push notification: it reads the notification's extra data, maps it with Gson
 * onto a NotificationPayload, reports that notification id to the server as read, and passes the
 * notification type and book id to BaseActivity. If the extra data is absent, the tap is only
 * logged.
 */
package com.selnotra.bookpub.notification;

import android.util.Log;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.models.request.ReadNotificationRequest;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.google.gson.Gson;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpened implements OneSignal.NotificationOpenedHandler {

    // This fires when a notification is opened by tapping on it
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject jsonObject = result.toJSONObject();
        JSONObject data = result.notification.payload.additionalData;

        Log.e("jsonobject", jsonObject.toString());
        Log.e("jsonobject", String.valueOf(data));

        // Only the additional data carries the notification id, type and book id, so without it
        // there is nothing to report or route.
        if (data != null) {
            NotificationPayload payload = new Gson().fromJson(data.toString(), NotificationPayload.class);

            if (payload != null) {
                readNotification(payload.getNotificationId());
                BaseActivity.onNotificationClicked(payload.getNotificationType(), payload.getBookId());
            }
        }
    }

    private void readNotification(int notificationId) {
        // The read report is sent only when the network is available; otherwise it is dropped and
        // not retried.
        if (NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            ReadNotificationRequest readNotificationRequest = new ReadNotificationRequest();
            readNotificationRequest.setId(notificationId);
            GranthApp.getAppInstance().getRestApis().readNotification(readNotificationRequest, null);
        }
    }
}
