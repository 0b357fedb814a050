/*
 * Holds a login reply that Gson maps from JSON, each field bound to a JSON key through
 * @SerializedName. The String getters return Utility.removeNullContent of the field rather than
 * the field itself, while toString reads the raw fields. AppSession keeps an instance both in
 * memory and as JSON in preferences, so the field names and keys here decide what survives that
 * round trip.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;

public class UserLoginInfo {

    /**
     * Primitive, so a missing "status" key reads as false, never null, and isStatus returns it
     * without going through Utility like the String getters do.
     */
    @Expose
    @SerializedName("status")
    private boolean status = false;

    @Expose
    @SerializedName("data")
    private ArrayList<String> dataList = new ArrayList<>();


    /**
     * Returns the live list rather than a copy, so changes made by callers alter this object,
     * including an instance AppSession holds in memory.
     */
    public ArrayList<String> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Kept as the String sent in the JSON, not parsed into a boolean, so any test on it must
     * compare text.
     */
    @Expose
    @SerializedName("is_vip")
    private String isVip;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("lname")
    private String lname;

    /**
     * The only field whose Java name keeps the underscore, so its accessors are getCivil_id and
     * setCivil_id, while toString labels it civilId.
     */
    @Expose
    @SerializedName("civil_id")
    private String civil_id;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("deviceName")
    private String deviceName;

    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("lang")
    private String lang;

    /**
     * Like every String getter below, this returns Utility.removeNullContent of the field, so the
     * raw value, null included, is seen only through toString.
     */
    public String getLname() {
        return Utility.removeNullContent(lname);
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getCivil_id() {
        return Utility.removeNullContent(civil_id);
    }

    public void setCivil_id(String civil_id) {
        this.civil_id = civil_id;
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

    public String getIsVip() {
        return Utility.removeNullContent(isVip);
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getUserId() {
        return Utility.removeNullContent(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return Utility.removeNullContent(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return Utility.removeNullContent(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileImage() {
        return Utility.removeNullContent(profileImage);
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getAddress() {
        return Utility.removeNullContent(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceName() {
        return Utility.removeNullContent(deviceName);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceToken() {
        return Utility.removeNullContent(deviceToken);
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSessionToken() {
        return Utility.removeNullContent(sessionToken);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getLang() {
        return Utility.removeNullContent(lang);
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Prints the raw fields, so an unset one shows as the word null; dataList, isVip and lname are
     * left out, and status is wrapped in quotes although it is a boolean.
     */
    @Override
    public String toString() {
        return "UserLoginInfo{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", address='" + address + '\'' +
                ", civilId='" + civil_id + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
