/*
 * Gson model of a status-only response, and the base of several response classes that add no
 * fields. status falls back to false when the key is absent. Both string getters route through
 * Utility.removeNullContent.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

/**
 * Chat send response (member and group messages): status, message and
 * status code ("103" means the session token is no longer valid).
 */
public class ChatSTATUSInfo {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    /**
     * Kept as text, so a check for the session-expiry code compares with the string "103", not a
     * number.
     */
    public String getStatusCode() {
        return Utility.removeNullContent(statusCode);
    }

    @Override
    public String toString() {
        return "ChatSTATUSInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
