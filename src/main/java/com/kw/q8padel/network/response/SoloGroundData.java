/*
 * Describes one entry from the "data" list of SoloBookingDataInfo. It holds a ground's title,
 * price, rating, address, image and location, a booking date, start and end times, a time slot ID
 * and text, and four numbered slots, each with a name, phone and profile image. Gson fills the
 * annotated fields from snake_case keys, some of them under camelCase Java names, while
 * isCreateGame is a local flag with no annotations. Setters store raw values and each String
 * getter passes them through Utility.removeNullContent, so toString shows stored values that the
 * getters may present differently.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

/**
 * Serializable, so a locally set isCreateGame flag is carried along with the decoded fields when
 * an instance is serialized.
 */
public class SoloGroundData implements Serializable {

    @SerializedName("ground_id")
    @Expose
    private String groundId;

    @SerializedName("name1")
    @Expose
    private String name1;
    @SerializedName("phone1")
    @Expose
    private String phone1;
    @SerializedName("name2")
    @Expose
    private String name2;
    @SerializedName("phone2")
    @Expose
    private String phone2;
    @SerializedName("name3")
    @Expose
    private String name3;
    @SerializedName("phone3")
    @Expose
    private String phone3;
    @SerializedName("name4")
    @Expose
    private String name4;
    @SerializedName("phone4")
    @Expose
    private String phone4;

    /**
     * Start and end times are kept as separate strings with no check that start comes before end;
     * any comparison is left to the reader of the getters.
     */
    @SerializedName("start_time")
    @Expose
    private String start_time;

    @SerializedName("end_time")
    @Expose
    private String end_time;

    public String getStart_time() {
        return Utility.removeNullContent(start_time);
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return Utility.removeNullContent(end_time);
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * The only member not backed by JSON; it is declared further down and is read and written only
     * through this pair.
     */
    public boolean isCreateGame() {
        return isCreateGame;
    }

    public void setCreateGame(boolean createGame) {
        isCreateGame = createGame;
    }

    private boolean isCreateGame=false;

    @SerializedName("booking_date")
    @Expose
    private String booking_date;

    @SerializedName("ground_title")
    @Expose
    private String ground_title;

    /**
     * Each of the four profile image fields is bound and read on its own, so any one can be set
     * while the others stay null.
     */
    @SerializedName("profile_image1")
    @Expose
    private String profile_image1;

    @SerializedName("profile_image2")
    @Expose
    private String profile_image2;

    @SerializedName("profile_image3")
    @Expose
    private String profile_image3;

    @SerializedName("profile_image4")
    @Expose
    private String profile_image4;

    @SerializedName("ground_price")
    @Expose
    private String groundPrice;

    @SerializedName("ground_rating")
    @Expose
    private String groundRating;

    @SerializedName("ground_address")
    @Expose
    private String groundAddress;
    /**
     * Kept as a String like the price and rating, so arithmetic on it needs parsing by the caller
     * after the getter's processing.
     */
    @SerializedName("left_player")
    @Expose
    private String leftPlayer;
    @SerializedName("ground_image")
    @Expose
    private String groundImage;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * The slot ID and the slot text arrive under separate keys and are not checked against each
     * other or against start_time and end_time.
     */
    @SerializedName("time_slot_id")
    @Expose
    private String time_slot_id;

    @SerializedName("time_slot_data")
    @Expose
    private String time_slot_data;

    public String getGroundAddress() {
        return Utility.removeNullContent(groundAddress);
    }

    public void setGroundAddress(String groundAddress) {
        this.groundAddress = groundAddress;
    }

    public String getLeftPlayer() {
        return Utility.removeNullContent(leftPlayer);
    }

    public void setLeftPlayer(String leftPlayer) {
        this.leftPlayer = leftPlayer;
    }

    /**
     * Like every String getter here, returns the value after Utility.removeNullContent rather than
     * the raw field, while setGroundId stores its argument unchanged.
     */
    public String getGroundId() {
        return Utility.removeNullContent(groundId);
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public String getGroundPrice() {
        return Utility.removeNullContent(groundPrice);
    }

    public void setGroundPrice(String groundPrice) {
        this.groundPrice = groundPrice;
    }

    public String getGroundRating() {
        return Utility.removeNullContent(groundRating);
    }

    public void setGroundRating(String groundRating) {
        this.groundRating = groundRating;
    }

    public String getName1() {
        return Utility.removeNullContent(name1);
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getPhone1() {
        return Utility.removeNullContent(phone1);
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getName2() {
        return Utility.removeNullContent(name2);
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getPhone2() {
        return Utility.removeNullContent(phone2);
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getName3() {
        return Utility.removeNullContent(name3);
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getPhone3() {
        return Utility.removeNullContent(phone3);
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getName4() {
        return Utility.removeNullContent(name4);
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getPhone4() {
        return Utility.removeNullContent(phone4);
    }

    public void setPhone4(String phone4) {
        this.phone4 = phone4;
    }

    public String getBooking_date() {
        return Utility.removeNullContent(booking_date);
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getGround_title() {
        return Utility.removeNullContent(ground_title);
    }

    public void setGround_title(String ground_title) {
        this.ground_title = ground_title;
    }

    public String getProfile_image1() {
        return Utility.removeNullContent(profile_image1);
    }

    public void setProfile_image1(String profile_image1) {
        this.profile_image1 = profile_image1;
    }

    public String getProfile_image2() {
        return Utility.removeNullContent(profile_image2);
    }

    public void setProfile_image2(String profile_image2) {
        this.profile_image2 = profile_image2;
    }

    public String getProfile_image3() {
        return Utility.removeNullContent(profile_image3);
    }

    public void setProfile_image3(String profile_image3) {
        this.profile_image3 = profile_image3;
    }

    public String getProfile_image4() {
        return Utility.removeNullContent(profile_image4);
    }

    public void setProfile_image4(String profile_image4) {
        this.profile_image4 = profile_image4;
    }

    public String getTime_slot_id() {
        return Utility.removeNullContent(time_slot_id);
    }

    public void setTime_slot_id(String time_slot_id) {
        this.time_slot_id = time_slot_id;
    }

    public String getTime_slot_data() {
        return Utility.removeNullContent(time_slot_data);
    }

    public void setTime_slot_data(String time_slot_data) {
        this.time_slot_data = time_slot_data;
    }

    public String getGroundImage() {
        return Utility.removeNullContent(groundImage);
    }

    public void setGroundImage(String groundImage) {
        this.groundImage = groundImage;
    }

    public String getLocation() {
        return Utility.removeNullContent(location);
    }

    public void setLocation(String location) {
        this.location = location;
    }


    @Override
    public String toString() {
        // Unlike the getters, prints the raw fields, so nulls appear as the text null;
        // isCreateGame comes last although it is not part of the JSON.
        return "SoloGroundData{" +
                "groundId='" + groundId + '\'' +
                ", name1='" + name1 + '\'' +
                ", phone1='" + phone1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", phone2='" + phone2 + '\'' +
                ", name3='" + name3 + '\'' +
                ", phone3='" + phone3 + '\'' +
                ", name4='" + name4 + '\'' +
                ", phone4='" + phone4 + '\'' +
                ", booking_date='" + booking_date + '\'' +
                ", ground_title='" + ground_title + '\'' +
                ", profile_image1='" + profile_image1 + '\'' +
                ", profile_image2='" + profile_image2 + '\'' +
                ", profile_image3='" + profile_image3 + '\'' +
                ", profile_image4='" + profile_image4 + '\'' +
                ", groundPrice='" + groundPrice + '\'' +
                ", groundRating='" + groundRating + '\'' +
                ", groundAddress='" + groundAddress + '\'' +
                ", leftPlayer='" + leftPlayer + '\'' +
                ", groundImage='" + groundImage + '\'' +
                ", location='" + location + '\'' +
                ", time_slot_id='" + time_slot_id + '\'' +
                ", time_slot_data='" + time_slot_data + '\'' +
                ", isCreateGame=" + isCreateGame +
                '}';
    }
}
