/*
 * Wraps a leaderboard response containing a status flag, a message, a status code, and a data
 * array parsed into LeaderBoardData rows in JSON order. String getters filter through
 * Utility.removeNullContent. The list getter returns the stored list itself.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class LeaderBoardDataInfo {

    @Expose
    @SerializedName("status")
    private boolean status = false;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty list, so an omitted data key gives zero rows instead of null. The getter
     * returns this same list, so changes made by callers land here.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<LeaderBoardData> leaderBoardList = new ArrayList<LeaderBoardData>();

    @Expose
    @SerializedName("status_code")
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

    public ArrayList<LeaderBoardData> getLeaderBoardList() {
        return leaderBoardList;
    }

    public void setLeaderBoardList(ArrayList<LeaderBoardData> leaderBoardList) {
        this.leaderBoardList = leaderBoardList;
    }

    /**
     * Each row is printed through LeaderBoardData.toString, and message and statusCode are printed
     * raw.
     */
    @Override
    public String toString() {
        return "LeaderBoardDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", leaderBoardList=" + leaderBoardList +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
