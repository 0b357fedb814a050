/*
 * Serves as the element type for both the time slot list and the area list in GroundDataInfo. It
 * has string fields for a slot label and a slot id, and for an id, a name and an ar_name. Gson
 * sets only the fields whose keys appear in each entry, and every getter passes its field through
 * Utility.removeNullContent. The class is Serializable and does not override toString, so it
 * prints in Object's default class-name-and-hash form.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

public class GroundITimeData implements Serializable {
    @SerializedName("time_slot")
    @Expose
    private String timeSlot;
    @SerializedName("time_slot_id")
    @Expose
    private String timeSlotId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Mapped from ar_name and stored apart from name; this class does not choose between them.
     */
    @SerializedName("ar_name")
    @Expose
    private String ar_name;

    public String getTimeSlotId() {
        return Utility.removeNullContent(timeSlotId);
    }

    public void setTimeSlotId(String timeSlotId) {
        this.timeSlotId = timeSlotId;
    }

    public String getTimeSlot() {
        return Utility.removeNullContent(timeSlot);
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getId() {
        return Utility.removeNullContent(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return Utility.removeNullContent(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAr_name() {
        return Utility.removeNullContent(ar_name);
    }

    public void setAr_name(String ar_name) {
        this.ar_name = ar_name;
    }
}
