/*
 * Wraps a whole Gson-decoded response: a status flag and message, a list of SoloGroundData records
 * from the "data" key, and a nested TournamentDetails object from "tournament_details". The list
 * and the details object are created by field initializers. They therefore start non-null before
 * Gson fills anything, and stay that way when those keys are absent.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class SoloBookingDataInfo {
    /**
     * A primitive, so a response without "status" leaves it false, unlike the String fields, which
     * stay null.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<SoloGroundData> soloGroundList=new ArrayList<>();

    @SerializedName("tournament_details")
    @Expose
    private TournamentDetails details=new TournamentDetails();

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

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object's list.
     */
    public ArrayList<SoloGroundData> getSoloGroundList() {
        return soloGroundList;
    }

    public void setSoloGroundList(ArrayList<SoloGroundData> soloGroundList) {
        this.soloGroundList = soloGroundList;
    }

    public TournamentDetails getDetails() {
        return details;
    }

    public void setDetails(TournamentDetails details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "SoloBookingDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", soloGroundList=" + soloGroundList +
                ", details=" + details +
                '}';
    }

    /**
     * Non-static inner class, so code outside SoloBookingDataInfo can only create one through an
     * existing instance, as outer.new TournamentDetails().
     */
    public class TournamentDetails {
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("time")
        @Expose
        private String time;


        /**
         * Starts false and stays false when the key is missing, so the flag reads false unless the
         * response sets it true.
         */
        @SerializedName("tournament_is_visible")
        @Expose
        private boolean tournamentIsVisible=false;


        public boolean isTournamentIsVisible() {
            return tournamentIsVisible;
        }

        public void setTournamentIsVisible(boolean tournamentIsVisible) {
            this.tournamentIsVisible = tournamentIsVisible;
        }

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

}
