/*
 * Stand-in for the OneSignal push SDK's notification (3.x API), which no registry here serves:
 * only the payload field the code reads.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    public OSNotificationPayload payload;

    OSNotification(JSONObject additionalData) {
        payload = new OSNotificationPayload(additionalData);
    }
}
