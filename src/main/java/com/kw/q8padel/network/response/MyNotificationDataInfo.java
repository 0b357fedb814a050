/*
 * Gson model of the notifications list response, filled by reflection from the @SerializedName
 * keys. status defaults to false when the key is absent. The message getter routes the raw value
 * through Utility.removeNullContent, while toString prints the raw fields.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

/**
 * Notifications response: status, message and the notifications, which
 * arrive under the generic "data" key.
 */
public class MyNotificationDataInfo {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so a response without the key shows the empty state rather than failing.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<NotificationItemData> notificationList = new ArrayList<>();

    /**
     * A missing "status" leaves the primitive's default, false.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    /**
     * Returns the live list, not a copy, so callers that sort or filter it change this response.
     */
    public ArrayList<NotificationItemData> getNotificationList() {
        return notificationList;
    }

    @Override
    public String toString() {
        return "MyNotificationDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", notificationList=" + notificationList +
                '}';
    }
}
