/*
 * Gson model of the reservations list response, filled by reflection from the @SerializedName
 * keys. status defaults to false when absent. The message getter passes through
 * Utility.removeNullContent, and toString shows the raw values.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

/**
 * Reservations response: status, message and the reservations, which
 * arrive under the generic "data" key.
 */
public class MyReservationDataInfo {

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
    private ArrayList<ReservationItemData> reserveList = new ArrayList<>();

    /**
     * A missing "status" leaves false, the primitive's default.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    /**
     * The live list, not a copy; changes by a caller alter this response.
     */
    public ArrayList<ReservationItemData> getReserveList() {
        return reserveList;
    }

    @Override
    public String toString() {
        return "MyReservationDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", reserveList=" + reserveList +
                '}';
    }
}
