/*
 * Request body for creating an account, filled through setters and serialized by Gson under the
 * snake-case keys in each SerializedName.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of register. The social sign-in flow sets id to "-1"; the form leaves it null, so
 * the key is not sent.
 */
public class RegisterRequest {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Sent as contact_number; it is text, so its format is whatever the caller passes.
     */
    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    /**
     * Sent exactly as given; no hashing or checks happen in this class.
     */
    @Expose
    @SerializedName("password")
    private String password;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
