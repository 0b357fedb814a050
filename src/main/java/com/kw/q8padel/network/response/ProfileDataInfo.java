/*
 * Wraps a response containing a status flag, a message, a status code, and a data object parsed
 * into DataInfo. That object is kept in a field named bookingData. String getters filter through
 * Utility.removeNullContent, and the object getter returns the stored instance itself.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

public class ProfileDataInfo {

    /**
     * Has no initializer, so under Java's default it is false until Gson or setStatus sets it.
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
     * Created up front, so getBookingData returns a fresh DataInfo instead of null when the data
     * key is absent.
     */
    @Expose
    @SerializedName("data")
    private DataInfo bookingData = new DataInfo();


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

    public DataInfo getBookingData() {
        return bookingData;
    }

    public void setBookingData(DataInfo bookingData) {
        this.bookingData = bookingData;
    }

    /**
     * bookingData is rendered by DataInfo's own toString.
     */
    @Override
    public String toString() {
        return "ProfileDataInfo{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", bookingData=" + bookingData +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
