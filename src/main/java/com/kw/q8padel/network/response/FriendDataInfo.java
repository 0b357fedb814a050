/*
 * Holds a reply that carries a list of FriendsData under data, with a success flag, message and
 * status code. The string getters pass through Utility.removeNullContent, and the list getter
 * returns the stored list itself.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class FriendDataInfo {
    @SerializedName("status")
    @Expose
    private boolean status = false;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so a reply without data still gives an iterable list; an explicit JSON null
     * would replace it with null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FriendsData> friendList = new ArrayList<>();
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    public String getStatusCode() {
        return Utility.removeNullContent(statusCode);
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<FriendsData> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<FriendsData> friendList) {
        this.friendList = friendList;
    }

    @Override
    public String toString() {
        // Uses the raw message and statusCode, not the filtered getter values.
        return "FriendDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", friendList=" + friendList +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
