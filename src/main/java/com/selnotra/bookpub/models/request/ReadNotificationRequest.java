/*
 * Request carrying a single int notification id, which Gson writes under notification_id.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadNotificationRequest {

    /*notification_id:231,
    */

    @Expose
    @SerializedName("notification_id")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
