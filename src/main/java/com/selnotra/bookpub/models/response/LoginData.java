/*
 * Holds the signed-in user's account, including the API token, as Gson reads it from the login
 * reply. The same object is written to and read back from preferences as JSON, so the
 * SerializedName keys are also the stored format. Renaming one makes an already stored value come
 * back null.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the logged-in user; it is also stored as JSON in the "user_detail" prefs and read
 * back by GranthApp.loginUser().
 */
public class LoginData {

    /**
     * A reply or stored copy without id reads as 0.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    @Expose
    @SerializedName("api_token")
    private String apiToken;

    /**
     * Kept as one string, in whatever form the server sends it.
     */
    @Expose
    @SerializedName("interest")
    private String interest;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getInterest() {
        return interest;
    }
}
