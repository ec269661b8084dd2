package com.selnotra.bookpub.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope shared by every API reply: a status flag and a message, plus the field errors an error
 * body may carry. Each response class extends it and adds its own "data".
 */
public class BaseResponse {

    /**
     * A primitive boolean, so a reply without "status" reads as a failure.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("errors")
    private List<String> errors;

    @Expose
    @SerializedName("error")
    private FieldErrors error;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getErrors() {
        return errors;
    }

    public FieldErrors getError() {
        return error;
    }

    /**
     * Field errors of a failed registration or login, one list per field.
     */
    public static class FieldErrors {

        @Expose
        @SerializedName("email")
        private List<String> email;

        @Expose
        @SerializedName("username")
        private List<String> username;

        public List<String> getEmail() {
            return email;
        }

        public List<String> getUsername() {
            return username;
        }
    }
}
