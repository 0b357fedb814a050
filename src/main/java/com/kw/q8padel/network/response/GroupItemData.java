/*
 * Holds one entry of a group's data as Gson parses it from a JSON object, with each field bound to
 * its snake_case key by @SerializedName. Every field is a String. Each getter passes the stored
 * value through Utility.removeNullContent, and each setter stores its argument unchanged. No
 * method depends on another or on call order, so Gson or hand-written code can fill the fields in
 * any order.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

/**
 * Gson creates instances through the implicit no-argument constructor. Every field therefore
 * starts as null and keeps that value when its key is missing from the JSON.
 */
public class GroupItemData {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("group_id")
    private String group_id;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("to_user_id")
    private String to_user_id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("profile")
    private String profile;

    @Expose
    @SerializedName("adminid")
    private String adminid;

    /**
     * This getter, like every other getter here, returns what Utility.removeNullContent gives for
     * the field, not the field itself. The setters apply no such filtering, so a value set by hand
     * is read back only after passing through that call.
     */
    public String getId() {
        return Utility.removeNullContent(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return Utility.removeNullContent(group_id);
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getType() {
        return Utility.removeNullContent(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return Utility.removeNullContent(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return Utility.removeNullContent(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return Utility.removeNullContent(user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTo_user_id() {
        return Utility.removeNullContent(to_user_id);
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getProfile() {
        return Utility.removeNullContent(profile);
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getAdminid() {
        return Utility.removeNullContent(adminid);
    }

    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }


    /**
     * Prints the raw fields rather than the getter results. An unset field appears as the literal
     * text null, because string concatenation renders a null reference that way and no getter is
     * involved.
     */
    @Override
    public String toString() {
        return "GroupItemData{" +
                "id='" + id + '\'' +
                ", group_id='" + group_id + '\'' +
                ", msg='" + msg + '\'' +
                ", user_id='" + user_id + '\'' +
                ", to_user_id='" + to_user_id + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", profile='" + profile + '\'' +
                ", adminid='" + adminid + '\'' +
                '}';
    }
}
