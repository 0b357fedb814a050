/*
 * Maps one JSON response object holding a status flag, an isKYC flag, a message, a status code, a
 * notification count, a nested tournament_details object, and two arrays, player_data and
 * ground_categories. Gson fills the fields by their @SerializedName keys. The details object and
 * both lists are created up front, so when the JSON omits those keys the getters return a default
 * TournamentDetails or an empty list instead of null. String getters filter through
 * Utility.removeNullContent, while the boolean, object and list getters return their fields as
 * they are. The inner TournamentDetails follows the same pattern for its own date and time
 * strings.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class HomeDataInfo {

    /**
     * Defaults to false, so a response that lacks the status key reads as unsuccessful.
     */
    @Expose
    @SerializedName("status")
    private boolean status = false;

    @Expose
    @SerializedName("isKYC")
    private boolean isKYC = false;

    public boolean isKYC() {
        return isKYC;
    }

    public void setKYC(boolean KYC) {
        isKYC = KYC;
    }

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    @Expose
    @SerializedName("notification_count")
    private String notificationCount;

    @Expose
    @SerializedName("tournament_details")
    private TournamentDetails details = new TournamentDetails();

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * HomeDataInfo. Code outside must create one as outer.new TournamentDetails(); the details
     * field initializer does this implicitly, with the current object as the outer instance.
     */
    public class TournamentDetails {

        /**
         * Starts false, so a tournament_details object without this key reads as not visible.
         */
        @Expose
        @SerializedName("tournament_is_visible")
        private boolean tournamentIsVisible = false;

        public boolean isTournamentIsVisible() {
            return tournamentIsVisible;
        }

        public void setTournamentIsVisible(boolean tournamentIsVisible) {
            this.tournamentIsVisible = tournamentIsVisible;
        }

        @Expose
        @SerializedName("date")
        private String date;

        @Expose
        @SerializedName("time")
        private String time;

        public String getDate() {
            return Utility.removeNullContent(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return Utility.removeNullContent(time);
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "TournamentDetails{" +
                    "tournamentIsVisible=" + tournamentIsVisible +
                    ", date='" + date + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

    /**
     * Returns the live object, not a copy, so changes made through it show up in this response.
     * After setDetails(null), this method returns null.
     */
    public TournamentDetails getDetails() {
        return details;
    }

    public void setDetails(TournamentDetails details) {
        this.details = details;
    }

    /**
     * Both lists start empty, and their getters return these same ArrayList instances. Adding to
     * or clearing a list obtained from a getter therefore changes this response directly.
     */
    @Expose
    @SerializedName("player_data")
    private ArrayList<PlayerData> playerList = new ArrayList<PlayerData>();

    @Expose
    @SerializedName("ground_categories")
    private ArrayList<GroundCategoriesData> groundList = new ArrayList<GroundCategoriesData>();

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

    public String getNotificationCount() {
        return Utility.removeNullContent(notificationCount);
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public ArrayList<GroundCategoriesData> getGroundList() {
        return groundList;
    }

    public void setGroundList(ArrayList<GroundCategoriesData> groundList) {
        this.groundList = groundList;
    }

    public ArrayList<PlayerData> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(ArrayList<PlayerData> playerList) {
        this.playerList = playerList;
    }

    /**
     * Leaves out isKYC and details. Both lists are rendered by ArrayList.toString, which calls
     * each element's own toString; only playerList is wrapped in quotes.
     */
    @Override
    public String toString() {
        return "HomeDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", notificationCount='" + notificationCount + '\'' +
                ", playerList='" + playerList + '\'' +
                ", groundList=" + groundList +
                '}';
    }
}
