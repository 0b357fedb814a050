/*
 * Holds a ground search reply: a status flag, message, status code, the grounds list, the time
 * slot list and the area list. Each list is created empty before Gson fills the object, so an
 * absent key leaves an empty list. For example, a reply of just {"status":true} gives groundList,
 * timeSlotList and areaList all of size 0. The time slot and area lists share the element type
 * GroundITimeData, and each entry holds only the keys its own JSON object carries.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class GroundDataInfo {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("grounds")
    @Expose
    private ArrayList<GroundItemData> groundList = new ArrayList<>();
    @SerializedName("time_slots")
    @Expose
    private ArrayList<GroundITimeData> timeSlotList = new ArrayList<>();
    /**
     * Same element type as timeSlotList. Which GroundITimeData fields are set depends on the
     * objects the server sends under area_list, so readers must pick the getters that match this
     * list.
     */
    @SerializedName("area_list")
    @Expose
    private ArrayList<GroundITimeData> areaList = new ArrayList<>();
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    public String getStatusCode() {
        return Utility.removeNullContent(statusCode);
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The list getters return the stored lists, so changes made by a caller show up here.
     */
    public ArrayList<GroundITimeData> getTimeSlotList() {
        return timeSlotList;
    }

    public void setTimeSlotList(ArrayList<GroundITimeData> timeSlotList) {
        this.timeSlotList = timeSlotList;
    }

    public ArrayList<GroundITimeData> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<GroundITimeData> areaList) {
        this.areaList = areaList;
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

    public ArrayList<GroundItemData> getGroundList() {
        return groundList;
    }

    public void setGroundList(ArrayList<GroundItemData> groundList) {
        this.groundList = groundList;
    }

    @Override
    public String toString() {
        // Prints every field, including all three lists, using the raw message and statusCode
        // values.
        return "GroundDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", groundList=" + groundList +
                ", timeSlotList=" + timeSlotList +
                ", areaList=" + areaList +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
