/*
 * Describes one other user as returned in friend lists: identity and contact strings, device name
 * and token, profile and civil images, level, and last name. It also has four relationship
 * strings: status, is_friend, is_friend_request and request_status. Every field is a String,
 * including those markers, so callers compare against string values instead of booleans. Gson
 * fills the fields by their @SerializedName keys, and each getter returns its field after
 * Utility.removeNullContent. The class is Serializable, so a whole instance can be passed through
 * Java object serialization.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

public class FriendsData implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("civil_id")
    @Expose
    private String civil_id;
    /**
     * This key and deviceToken are camelCase, unlike the snake_case keys elsewhere in this class;
     * the annotation string is what Gson matches.
     */
    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The Java name isFriend differs from the key is_friend; only this annotation links them.
     */
    @SerializedName("is_friend")
    @Expose
    private String isFriend;
    @SerializedName("profile_image")
    @Expose
    private String profile_image;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("civil_image")
    @Expose
    private String civil_image;
    @SerializedName("level")
    @Expose
    private String level;

    /**
     * Kept separate from name, and nothing in this class combines the two.
     */
    @SerializedName("lname")
    @Expose
    private String lname;

    @SerializedName("is_friend_request")
    @Expose
    private String is_friend_request;

    @SerializedName("request_status")
    @Expose
    private String request_status;

    /**
     * The relationship getters return strings, so an absent value comes back as whatever
     * removeNullContent gives, not as a default state.
     */
    public String getRequest_status() {
        return Utility.removeNullContent(request_status);
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getIs_friend_request() {
        return Utility.removeNullContent(is_friend_request);
    }

    public void setIs_friend_request(String is_friend_request) {
        this.is_friend_request = is_friend_request;
    }

    public String getLname() {
        return Utility.removeNullContent(lname);
    }

    public void setLname(String lname) {
        this.lname = lname;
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

    /**
     * Returns is_friend as a string; nothing here converts it to a boolean.
     */
    public String getIsFriend() {
        return Utility.removeNullContent(isFriend);
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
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

    @Override
    public String toString() {
        // Prints the raw fields and leaves out isFriend, lname, is_friend_request and
        // request_status.
        return "FriendsData{" +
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
                '}';
    }
}
