/*
 * Gson fills this chat message list response by reflection from the JSON keys named in
 * @SerializedName. The string getters pass the raw values through Utility.removeNullContent, so
 * callers should read through them rather than the fields. toString prints the raw fields, nulls
 * included.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

/**
 * Chat messages response (member and group): status, message, status code
 * and the messages, which arrive under the generic "data" key.
 */
public class ChatDataInfo {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    /**
     * Starts empty, so a response without the key gives no messages rather than null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ChatItem> chatItems = new ArrayList<>();

    /**
     * False when the key is absent, since Gson leaves the primitive at its default.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    public String getStatusCode() {
        return Utility.removeNullContent(statusCode);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this response.
     */
    public ArrayList<ChatItem> getChatItems() {
        return chatItems;
    }

    @Override
    public String toString() {
        return "ChatDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", chatItems=" + chatItems +
                '}';
    }
}
