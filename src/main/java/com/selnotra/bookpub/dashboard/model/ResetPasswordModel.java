package com.selnotra.bookpub.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of change-password. The email may be null; the server then takes the user from the
 * token.
 */
public class ResetPasswordModel {

    @Expose
    @SerializedName("email")
    private String emailId;

    @Expose
    @SerializedName("old_password")
    private String oldPassword;

    @Expose
    @SerializedName("new_password")
    private String newPassword;

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
