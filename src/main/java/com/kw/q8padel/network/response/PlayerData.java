/*
 * Describes one player as parsed by Gson. It holds identity and contact strings, an is_friend
 * marker, device fields, image values, a level and a last-played value, plus a local isSelected
 * flag that no annotation ties to a JSON key. String getters filter through
 * Utility.removeNullContent, while isSelected is read and written directly. HomeDataInfo keeps a
 * list of these under its player_data key.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

public class PlayerData {


    /**
     * Returns the plain flag. Only setSelected changes it, and nothing else in this class reads
     * it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    boolean isSelected=false;

    @Expose
    @SerializedName("lname")
    private String lname;

    /**
     * is_friend arrives as a string rather than a boolean. getIsFriend returns it after the
     * removeNullContent filter, so callers must compare it as text.
     */
    @Expose
    @SerializedName("is_friend")
    private String isFriend;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("civil_id")
    private String civil_id;

    /**
     * The device name and token are stored and returned as strings, with no checks in this class.
     */
    @Expose
    @SerializedName("deviceName")
    private String deviceName;

    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("profile_image")
    private String profile_image;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("civil_image")
    private String civil_image;

    /**
     * level and lastplayed are plain strings. Nothing here parses them into numbers or dates.
     */
    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("lastplayed")
    private String lastplayed;

    public String getLname() {
        return Utility.removeNullContent(lname);
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getIsFriend() {
        return Utility.removeNullContent(isFriend);
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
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

    public String getPhone() {
        return Utility.removeNullContent(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCivil_id() {
        return Utility.removeNullContent(civil_id);
    }

    public void setCivil_id(String civil_id) {
        this.civil_id = civil_id;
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

    public String getStatus() {
        return Utility.removeNullContent(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProfile_image() {
        return Utility.removeNullContent(profile_image);
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getAddress() {
        return Utility.removeNullContent(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCivil_image() {
        return Utility.removeNullContent(civil_image);
    }

    public void setCivil_image(String civil_image) {
        this.civil_image = civil_image;
    }

    public String getLevel() {
        return Utility.removeNullContent(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLastplayed() {
        return Utility.removeNullContent(lastplayed);
    }

    public void setLastplayed(String lastplayed) {
        this.lastplayed = lastplayed;
    }

    /**
     * Leaves out lname, isFriend and isSelected, and prints the raw fields, so an unset one shows
     * as null.
     */
    @Override
    public String toString() {
        return "PlayerData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", civil_id='" + civil_id + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", status='" + status + '\'' +
                ", profile_image='" + profile_image + '\'' +
                ", address='" + address + '\'' +
                ", civil_image='" + civil_image + '\'' +
                ", level='" + level + '\'' +
                ", lastplayed='" + lastplayed + '\'' +
                '}';
    }
}
