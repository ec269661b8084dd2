/*
 * Request body asking for a call back about one book. It carries the requester's contact details
 * and a comment, all set through setters and written to JSON by Gson.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of save-callrequest: a call-back request about one book.
 */
public class RequestCallbackRequest {

    /**
     * The book id is text here, while AddToCartRequest sends it as an int, so a caller holding an
     * int id converts it first.
     */
    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("contact_no")
    private String contactNo;

    @Expose
    @SerializedName("comment")
    private String comment;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
