package com.selnotra.bookpub.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The additional data of a push notification: which notification it is and the book it opens.
 */
public class NotificationPayload {

    @Expose
    @SerializedName("notification_id")
    private int notificationId;

    @Expose
    @SerializedName("notification_type")
    private String notificationType;

    @Expose
    @SerializedName("book_id")
    private int bookId;

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public int getBookId() {
        return bookId;
    }
}
