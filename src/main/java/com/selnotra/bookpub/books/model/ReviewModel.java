/*
 * Holds one user's rating and written review of a book. Gson fills it from the keys in each
 * SerializedName, and it is read through getters only. A key missing from the reply leaves its
 * field at 0 or null.
 */
package com.selnotra.bookpub.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one rating and review of a book.
 */
public class ReviewModel {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * The JSON key is rating but the field is rate; as a float it keeps a fractional rating such
     * as 3.5.
     */
    @Expose
    @SerializedName("rating")
    private float rate;

    @Expose
    @SerializedName("review")
    private String review;

    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("user_name")
    private String userName;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    public int getId() {
        return id;
    }

    public float getRate() {
        return rate;
    }

    public String getReview() {
        return review;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
