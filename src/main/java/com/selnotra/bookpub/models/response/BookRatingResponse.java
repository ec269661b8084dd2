/*
 * Rating reply carrying a user id, a book id, the rating text, a review and an optional rating id,
 * plus BaseResponse fields.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookRatingResponse extends BaseResponse{

    /**
     * user_id lands in a field named id, so getId returns the user id.
     */
    @Expose
    @SerializedName("user_id")
    private int id;

    @Expose
    @SerializedName("book_id")
    private int bookId;


    /**
     * The rating arrives as a String, not a number.
     */
    @Expose
    @SerializedName("rating")
    private String rataing;

    @Expose
    @SerializedName("review")
    private String review;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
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
     * The boxed Integer lets an absent rating_id stay null. For example, a reply without the key
     * gives getRating_id() a result of 0, and a reply with 17 gives 17.
     */
    @Expose
    @SerializedName("rating_id")
    private Integer rating_id = null;
    /**
     * 0 when rating_id was never received.
     */
    public int getRating_id() {
        return rating_id == null ? 0 : rating_id;
    }

    /**
     * The int argument is boxed on assignment, so after this call the getter returns exactly that
     * value, including 0.
     */
    public void setRating_id(int i) {
        this.rating_id = i;
    }
}
