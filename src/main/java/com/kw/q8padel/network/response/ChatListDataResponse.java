/*
 * Holds a chat list reply: a status flag, message and status code, a PlayerData list from
 * playerlist, a GroupItemData list from new_list, and an integer is_group_admin. Both lists start
 * empty and Gson keeps those instances when the keys are absent. Callers can therefore iterate
 * without a null check, unless the JSON sends null or a setter passes null. The list getters
 * return the stored lists themselves, so anything a caller adds or removes changes this object.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class ChatListDataResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("playerlist")
    @Expose
    private ArrayList<PlayerData> playerList = new ArrayList<>();
    /**
     * The JSON key is new_list while the Java name is groupList. The mapping rests only on this
     * annotation, so the key string must match the server exactly.
     */
    @SerializedName("new_list")
    @Expose
    private ArrayList<GroupItemData> groupList = new ArrayList<>();

    /**
     * Primitive int, so a reply without this key reads as 0.
     */
    @SerializedName("is_group_admin")
    @Expose
    private int is_group_admin;

    public int getIs_group_admin() {
        return is_group_admin;
    }

    public void setIs_group_admin(int is_group_admin) {
        this.is_group_admin = is_group_admin;
    }

    public ArrayList<GroupItemData> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<GroupItemData> groupList) {
        this.groupList = groupList;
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

    public String getStatusCode() {
        return Utility.removeNullContent(statusCode);
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public ArrayList<PlayerData> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(ArrayList<PlayerData> playerList) {
        this.playerList = playerList;
    }

    @Override
    public String toString() {
        // Prints playerList but not groupList or is_group_admin, and shows the raw message and
        // statusCode.
        return "ChatListDataResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", playerList=" + playerList +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
