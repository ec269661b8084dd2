/*
 * Mutable rating payload whose setters let client code fill it for Gson to serialize, and which
 * can also be read back from JSON.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateBookRating {
    @Expose
    @SerializedName("book_id")
    private int bookId;
    /**
     * The JSON key "user_id" maps to this field, reached through getId and setId.
     */
    @Expose
    @SerializedName("user_id")
    private int id;
    /**
     * The rating value is kept as a String, not a number.
     */
    @Expose
    @SerializedName("rating")
    private String rataing;
    @Expose
    @SerializedName("review")
    private String review;
    /**
     * Left null, the key is omitted when Gson serializes with its default settings, which do not
     * write nulls.
     */
    @Expose
    @SerializedName("rating_id")
    private Integer rating_id = null;

    public UpdateBookRating() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int book_id) {
        this.bookId = book_id;
    }

    public String getRataing() {
        return rataing;
    }

    public void setRataing(String rataing) {
        this.rataing = rataing;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    /**
     * Unboxes the Integer, so call this only after rating_id has been set or read from JSON.
     */
    public int getRating_id() {
        return rating_id;
    }

    public void setRating_id(int rating_id) {
        this.rating_id = rating_id;
    }

}
