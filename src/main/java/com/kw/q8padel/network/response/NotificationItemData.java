/*
 * Holds one notification as parsed by Gson: an id, a message, the user_id, a type, a status, the
 * bookid and friend_user_id values, and a reqtime string. Every field is a String, and each getter
 * filters its field through Utility.removeNullContent. The class implements Serializable, so an
 * instance can be passed whole where Java serialization is used.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

/**
 * There is no toString override, so printing an instance gives Object's form of class name and
 * hash code, not the field values.
 */
public class NotificationItemData implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * status here is a String, unlike the boolean status in the response wrappers, so checks
     * against it compare text.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("bookid")
    private String bookid;

    /**
     * reqtime is kept exactly as received; this class does no date or time parsing.
     */
    @Expose
    @SerializedName("reqtime")
    private String reqtime;

    @Expose
    @SerializedName("friend_user_id")
    private String friend_user_id;

    public String getBookid() {
        return Utility.removeNullContent(bookid);
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getId() {
        return Utility.removeNullContent(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return Utility.removeNullContent(user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg() {
        return Utility.removeNullContent(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFriend_user_id() {
        return Utility.removeNullContent(friend_user_id);
    }

    public void setFriend_user_id(String friend_user_id) {
        this.friend_user_id = friend_user_id;
    }

    public String getType() {
        return Utility.removeNullContent(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return Utility.removeNullContent(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReqtime() {
        return Utility.removeNullContent(reqtime);
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }

}
