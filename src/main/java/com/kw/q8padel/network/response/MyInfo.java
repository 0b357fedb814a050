package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

/**
 * Written for the missing response to accepting or rejecting a friend or booking request: status
 * and message.
 */
public class MyInfo {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    @Override
    public String toString() {
        return "MyInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
