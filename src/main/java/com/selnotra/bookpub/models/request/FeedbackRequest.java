/*
 * Request body for sending feedback. The sender's name, email and comment are set one by one, and
 * Gson writes them as JSON; a field left unset is null and its key is left out.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of add-feedback.
 */
public class FeedbackRequest {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("comment")
    private String comment;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
