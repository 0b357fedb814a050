/*
 * Holds one booking's ground details, QR code string, booking date and time slot, which Gson reads
 * from the JSON keys named in each @SerializedName. Every field is a String and is stored exactly
 * as received or as set. Each getter passes its field through Utility.removeNullContent before
 * returning it, while toString shows the raw stored values. Instances are reached through
 * BookingDataInfo.getBookingData. The class is Serializable, so a whole instance can be written
 * with Java object serialization.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

public class BookingData implements Serializable {
    @SerializedName("ground_id")
    @Expose
    private String ground_id;
    @SerializedName("ground_price")
    @Expose
    private String ground_price;
    @SerializedName("ground_rating")
    @Expose
    private String ground_rating;
    @SerializedName("ground_name")
    @Expose
    private String ground_name;
    @SerializedName("ground_image")
    @Expose
    private String ground_image;
    @SerializedName("ground_address")
    @Expose
    private String ground_address;
    /**
     * Kept as an opaque string; nothing in this class interprets or checks its content.
     */
    @SerializedName("qrcode")
    @Expose
    private String qrcode;
    @SerializedName("booking_date")
    @Expose
    private String booking_date;
    @SerializedName("time_slot")
    @Expose
    private String time_slot;

    public String getGround_id() {
        // Like every getter here, this returns what Utility.removeNullContent makes of the field
        // rather than the field itself, so a missing ground_id reaches callers in whatever form
        // that helper gives it.
        return Utility.removeNullContent(ground_id);
    }

    public void setGround_id(String ground_id) {
        this.ground_id = ground_id;
    }

    public String getGround_price() {
        return Utility.removeNullContent(ground_price);
    }

    public void setGround_price(String ground_price) {
        this.ground_price = ground_price;
    }

    public String getGround_rating() {
        return Utility.removeNullContent(ground_rating);
    }

    public void setGround_rating(String ground_rating) {
        this.ground_rating = ground_rating;
    }

    public String getGround_name() {
        return Utility.removeNullContent(ground_name);
    }

    public void setGround_name(String ground_name) {
        this.ground_name = ground_name;
    }

    public String getGround_image() {
        return Utility.removeNullContent(ground_image);
    }

    public void setGround_image(String ground_image) {
        this.ground_image = ground_image;
    }

    public String getGround_address() {
        return Utility.removeNullContent(ground_address);
    }

    public void setGround_address(String ground_address) {
        this.ground_address = ground_address;
    }

    public String getQrcode() {
        return Utility.removeNullContent(qrcode);
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getTime_slot() {
        return Utility.removeNullContent(time_slot);
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public String getBooking_date() {
        return Utility.removeNullContent(booking_date);
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, not the getter results, so an unset value prints as null.
        // time_slot is listed before booking_date, which differs from the field order.
        return "BookingData{" +
                "ground_id='" + ground_id + '\'' +
                ", ground_price='" + ground_price + '\'' +
                ", ground_rating='" + ground_rating + '\'' +
                ", ground_name='" + ground_name + '\'' +
                ", ground_image='" + ground_image + '\'' +
                ", ground_address='" + ground_address + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", time_slot='" + time_slot + '\'' +
                ", booking_date='" + booking_date + '\'' +
                '}';
    }
}
