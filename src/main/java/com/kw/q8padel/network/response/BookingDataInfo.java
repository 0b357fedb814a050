/*
 * Wraps a booking reply: a success flag, a message, a status code, a booking id, and the nested
 * BookingData read from booking_data. Gson builds the object through the default constructor, so a
 * reply that lacks booking_data keeps the empty BookingData from the field initializer instead of
 * null.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

public class BookingDataInfo {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("booking_data")
    @Expose
    private BookingData bookingData = new BookingData();
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    @SerializedName("booking_id")
    @Expose
    private String booking_id;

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

    public String getBooking_id() {
        // Unlike the other string getters, this returns the field unfiltered, so it may be null.
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public BookingData getBookingData() {
        return bookingData;
    }

    public void setBookingData(BookingData bookingData) {
        this.bookingData = bookingData;
    }

    @Override
    public String toString() {
        // Prints the raw fields and leaves out statusCode.
        return "BookingDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", booking_id='" + booking_id + '\'' +
                ", bookingData=" + bookingData +
                '}';
    }
}
