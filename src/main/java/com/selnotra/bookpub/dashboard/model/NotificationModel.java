package com.selnotra.bookpub.dashboard.model;

/**
 * One line of the fixed notification list in dashboard.NotificationActivity.
 */
public class NotificationModel {

    private String notification;

    public NotificationModel(String notification) {
        this.notification = notification;
    }

    public String getNotification() {
        return notification;
    }
}
