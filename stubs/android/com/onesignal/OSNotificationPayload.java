/*
 * Stand-in for the OneSignal push SDK's notification payload (3.x API), which no registry here
 * serves: only the additionalData field the code reads (the sender's custom key/values).
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;

    OSNotificationPayload(JSONObject additionalData) {
        this.additionalData = additionalData;
    }
}
