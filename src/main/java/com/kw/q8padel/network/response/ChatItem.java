/*
 * Carries one chat message: its id, sender and recipient ids, time and text, plus a profile image
 * string. Gson maps these from JSON, and the class can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, because a Parcel is read back by position. Getters pass each field through
 * Utility.removeNullContent, while the parcel and toString use the raw values.
 */
package com.kw.q8padel.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

public class ChatItem implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("to_user_id")
    private String toUserId;
    @SerializedName("msgtime")
    private String time;
    @SerializedName("msg")
    private String msg;
    @SerializedName("user_id_profile_image")
    private String user_id_profile_image;

    /**
     * No-arg constructor that Gson can use. It leaves every field null until Gson or a setter
     * fills it.
     */
    public ChatItem() {
    }

    public String getId() {
        return Utility.removeNullContent(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return Utility.removeNullContent(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return Utility.removeNullContent(toUserId);
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getTime() {
        return Utility.removeNullContent(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return Utility.removeNullContent(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id_profile_image() {
        return Utility.removeNullContent(user_id_profile_image);
    }

    public void setUser_id_profile_image(String user_id_profile_image) {
        this.user_id_profile_image = user_id_profile_image;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, userId, toUserId, time, msg, user_id_profile_image. A new field
        // has to be added at the same position here and in the Parcel constructor, or every later
        // field is read into the wrong slot.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(toUserId);
        dest.writeString(time);
        dest.writeString(msg);
        dest.writeString(user_id_profile_image);
    }

    /**
     * Leaves user_id_profile_image null, so an item built this way has no profile image until
     * setUser_id_profile_image is called.
     */
    public ChatItem(String id, String userId, String toUserId, String time, String msg) {
        this.id = id;
        this.userId = userId;
        this.toUserId = toUserId;
        this.time = time;
        this.msg = msg;
    }

    protected ChatItem(Parcel in) {
        // Reads the strings back in exactly the order writeToParcel wrote them. writeString and
        // readString carry null too, so null fields come back as null.
        this.id = in.readString();
        this.userId = in.readString();
        this.toUserId = in.readString();
        this.time = in.readString();
        this.msg = in.readString();
        this.user_id_profile_image = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android reads this static field to rebuild items from a
     * Parcel, and newArray sizes the arrays used for typed array reads.
     */
    public static final Parcelable.Creator<ChatItem> CREATOR = new Parcelable.Creator<ChatItem>() {
        @Override
        public ChatItem createFromParcel(Parcel source) {
            return new ChatItem(source);
        }

        @Override
        public ChatItem[] newArray(int size) {
            return new ChatItem[size];
        }
    };

    @Override
    public String toString() {
        return "ChatItem{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", time='" + time + '\'' +
                ", msg='" + msg + '\'' +
                ", user_id_profile_image='" + user_id_profile_image + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }
}
