/*
 * Response wrapping a list of Notification items under data, plus BaseResponse fields; each item's
 * content is parsed later through getContent.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse extends BaseResponse {

    @SerializedName("data")
    List<Notification> notifications;


    public List<Notification> getNotifications() {
        return notifications;
    }

}
