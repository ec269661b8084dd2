/*
 * Notification record from the server with ids, title, status, timestamps and a content field
 * stored as a JSON string. getContent parses that string into the inner Content type with a new
 * Gson on every call, so each call returns a fresh object. showDate is a local flag that callers
 * set; it has no JSON key of its own.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification  implements Serializable {

    @Expose
    @SerializedName("notification_id")
    private int notificationId;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("user_id")
    private int userId;

    @Expose
    @SerializedName("title")
    private String title;

    // JSON text, parsed on demand by getContent()
    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    private boolean showDate;

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Parses on every call, so repeated calls redo the work and return distinct objects. A null
     * content string gives null, and malformed JSON makes Gson throw.
     */
    public Content getContent() {
        if (content==null)return null;
        return new Gson().fromJson(content,Content.class);
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Inner type for the parsed content: user and book ids, notification type, type, message and
     * title.
     */
    public class Content implements Serializable{

        @Expose
        @SerializedName("user_id")
        private int userId;

        @Expose
        @SerializedName("book_id")
        private int bookId;

        @Expose
        @SerializedName("notification_type")
        private String notificationType;

        /**
         * type and notification_type are separate keys held in separate fields.
         */
        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("title")
        private String title;

        public String getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getTitle() { return title; }

        public String getMessage() {
            return message;
        }

        public int getBookId() {
            return bookId;
        }

        public String getNotificationType() {
            return notificationType;
        }
    }
}
