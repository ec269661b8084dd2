/*
 * Holds one author's profile as the server's JSON describes it. Gson fills each private field by
 * reflection from the key in its SerializedName, and the class offers only getters, so an instance
 * stays as parsed. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding or removing a field changes it.
 */
package com.selnotra.bookpub.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one author. Serializable: it travels as the "authorlist" extra.
 */
public class AuthorListModel implements Serializable {

    /**
     * A reply without author_id leaves this at 0.
     */
    @Expose
    @SerializedName("author_id")
    private int authorId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("education")
    private String education;

    @Expose
    @SerializedName("email")
    private String emailId;

    @Expose
    @SerializedName("designation")
    private String designation;

    /**
     * Kept as text, so a leading zero or plus sign in the number survives.
     */
    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;

    @Expose
    @SerializedName("address")
    private String address;

    public int getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getEducation() {
        return education;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getDesignation() {
        return designation;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }
}
