/*
 * Maps the JSON reply to an upload request: a message, a civil_id_no string, a status flag, and a
 * data string kept in fileName. String getters filter through Utility.removeNullContent, and
 * status stays false unless the JSON sets it.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

public class ItemsUploadProfilePic {

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    public void setMessage(String messageEn) {
        message = messageEn;
    }

    @Expose
    @SerializedName("civil_id_no")
    private String civilNo;

    public String getCivilNo() {
        return Utility.removeNullContent(civilNo);
    }

    public void setCivilNo(String civilNo) {
        this.civilNo = civilNo;
    }

    @Expose
    @SerializedName("status")
    private boolean status = false;

    /**
     * The data key holds a plain string in this response, and the class stores it under the name
     * fileName.
     */
    @Expose
    @SerializedName("data")
    private String fileName;

    public String getFileName() {
        return Utility.removeNullContent(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * civilNo is not included in this output, and the fields are printed raw rather than filtered.
     */
    @Override
    public String toString() {
        return "ItemsUploadProfilePic{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
