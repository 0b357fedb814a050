/*
 * Holds one reservation entry as parsed by Gson. It carries a booking date and timeslot, the
 * booking_unique_id and booking_id keys, a ground title and a ground address each in an unprefixed
 * and an ar_-prefixed form, and a qrcodeimg value. Every field is a String, and each getter
 * filters its field through Utility.removeNullContent. The class implements Serializable, so an
 * entry can travel intact between components that use Java serialization.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

/**
 * All fields are Strings, which are themselves Serializable, so serializing an instance needs
 * nothing further from the field types.
 */
public class ReservationItemData implements Serializable {

    @Expose
    @SerializedName("booking_date")
    private String bookingDate;

    /**
     * booking_unique_id and booking_id are separate JSON keys. This class derives neither from the
     * other, and either can be set without the other.
     */
    @Expose
    @SerializedName("booking_unique_id")
    private String booking_unique_id;

    @Expose
    @SerializedName("timeslot")
    private String timeSlot;

    /**
     * The ar_-prefixed keys run parallel to the unprefixed title and address. Nothing here picks
     * between the two forms; callers decide which one to read.
     */
    @Expose
    @SerializedName("ar_ground_address")
    private String arGroundAddress;

    @Expose
    @SerializedName("ground_address")
    private String groundAddress;

    /**
     * qrcodeimg arrives as a string and is returned as a string. Nothing in this class decodes or
     * loads it.
     */
    @Expose
    @SerializedName("qrcodeimg")
    private String qrCodeImg;

    @Expose
    @SerializedName("ground_title")
    private String groundTitle;

    @Expose
    @SerializedName("ar_ground_title")
    private String arGroundTitle;

    @Expose
    @SerializedName("booking_id")
    private String bookingId;

    public String getBooking_unique_id() {
        return Utility.removeNullContent(booking_unique_id);
    }

    public void setBooking_unique_id(String booking_unique_id) {
        this.booking_unique_id = booking_unique_id;
    }

    public String getGroundAddress() {
        return Utility.removeNullContent(groundAddress);
    }

    public void setGroundAddress(String groundAddress) {
        this.groundAddress = groundAddress;
    }

    public String getBookingDate() {
        return Utility.removeNullContent(bookingDate);
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getTimeSlot() {
        return Utility.removeNullContent(timeSlot);
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }


    public String getArGroundAddress() {
        return Utility.removeNullContent(arGroundAddress);
    }

    public void setArGroundAddress(String arGroundAddress) {
        this.arGroundAddress = arGroundAddress;
    }

    public String getQrCodeImg() {
        return Utility.removeNullContent(qrCodeImg);
    }

    public void setQrCodeImg(String qrCodeImg) {
        this.qrCodeImg = qrCodeImg;
    }

    public String getGroundTitle() {
        return Utility.removeNullContent(groundTitle);
    }

    public void setGroundTitle(String groundTitle) {
        this.groundTitle = groundTitle;
    }

    public String getArGroundTitle() {
        return Utility.removeNullContent(arGroundTitle);
    }

    public void setArGroundTitle(String arGroundTitle) {
        this.arGroundTitle = arGroundTitle;
    }

    public String getBookingId() {
        return Utility.removeNullContent(bookingId);
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Leaves out booking_unique_id and prints the raw fields, so unset values appear as null.
     */
    @Override
    public String toString() {
        return "ReservationItemData{" +
                "bookingDate='" + bookingDate + '\'' +
                ", timeSlot='" + timeSlot + '\'' +
                ", arGroundAddress='" + arGroundAddress + '\'' +
                ", groundAddress='" + groundAddress + '\'' +
                ", qrCodeImg='" + qrCodeImg + '\'' +
                ", groundTitle='" + groundTitle + '\'' +
                ", arGroundTitle='" + arGroundTitle + '\'' +
                ", bookingId='" + bookingId + '\'' +
                '}';
    }
}
