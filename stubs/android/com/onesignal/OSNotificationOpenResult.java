/*
 * Stand-in for the OneSignal push SDK's opened-notification result (3.x API), which no registry
 * here serves: the field chain notification.payload.additionalData and its JSON form.
 */
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationOpenResult {

    public OSNotification notification;

    OSNotificationOpenResult(JSONObject additionalData) {
        notification = new OSNotification(additionalData);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            JSONObject payload = new JSONObject();
            payload.put("additionalData", notification.payload.additionalData);
            JSONObject notificationJson = new JSONObject();
            notificationJson.put("payload", payload);
            json.put("notification", notificationJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
