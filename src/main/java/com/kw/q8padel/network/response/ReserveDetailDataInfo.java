/*
 * Wraps a response containing a status flag, a message, a status code, and a data object parsed
 * into ResevationBookingData. String getters filter through Utility.removeNullContent, and the
 * data getter returns the stored instance itself.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

public class ReserveDetailDataInfo {

    /**
     * Has no initializer, so it reads false until the JSON or setStatus sets it.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    /**
     * Created up front, so a response without a data key still gives getBookingData a non-null
     * object.
     */
    @Expose
    @SerializedName("data")
    private ResevationBookingData bookingData = new ResevationBookingData();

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

    public ResevationBookingData getBookingData() {
        return bookingData;
    }

    public void setBookingData(ResevationBookingData bookingData) {
        this.bookingData = bookingData;
    }

    /**
     * statusCode is not printed here, and bookingData is rendered by its own toString.
     */
    @Override
    public String toString() {
        return "ReserveDetailDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", bookingData=" + bookingData +
                '}';
    }
}
