/*
 * Carries one reservation record decoded by Gson from a JSON response. Each field is bound to a
 * snake_case key through @SerializedName and marked with @Expose, so a Gson built to skip
 * unannotated fields still fills it. Setters store their argument untouched, while each getter
 * passes the stored string through Utility.removeNullContent. Callers therefore read the processed
 * form and toString shows the raw one. Implementing Serializable lets a whole instance be written
 * and restored with Java serialization.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

/**
 * All nineteen values are kept as String, including the rating and the date, so any parsing is
 * left to the code that reads the getters.
 */
public class ResevationBookingData implements Serializable {

    @SerializedName("booking_unique_id")
    @Expose
    private String booking_unique_id;

    @SerializedName("ground_title")
    @Expose
    private String ground_title;

    /**
     * Kept beside ground_title under its own key; the two are filled and read independently, and
     * neither getter falls back to the other when one is absent.
     */
    @SerializedName("ar_ground_title")
    @Expose
    private String ar_ground_title;

    @SerializedName("ar_ground_address")
    @Expose
    private String ar_ground_address;

    @SerializedName("timeslot")
    @Expose
    private String timeslot;


    @SerializedName("ground_rating")
    @Expose
    private String ground_rating;
    @SerializedName("ground_name")
    @Expose
    private String ground_name;
    @SerializedName("ground_image")
    @Expose
    private String ground_image;
    @SerializedName("ground_address")
    @Expose
    private String ground_address;
    /**
     * Read from the key "qrcode"; TournamentData uses the key "qrcodeimg" instead, so a response
     * carrying one key leaves the other class's field unset.
     */
    @SerializedName("qrcode")
    @Expose
    private String qrcode;

    @SerializedName("booking_date")
    @Expose
    private String booking_date;

    /**
     * The four name and phone slots are stored independently; nothing here checks that nameN has a
     * matching phoneN or that slots fill in order, so a missing key simply leaves that field null.
     */
    @SerializedName("name1")
    @Expose
    private String name1;
    @SerializedName("name2")
    @Expose
    private String name2;
    @SerializedName("name3")
    @Expose
    private String name3;
    @SerializedName("name4")
    @Expose
    private String name4;
    @SerializedName("phone1")
    @Expose
    private String phone1;
    @SerializedName("phone2")
    @Expose
    private String phone2;
    @SerializedName("phone3")
    @Expose
    private String phone3;
    @SerializedName("phone4")
    @Expose
    private String phone4;

    public String getGround_rating() {
        // Returns the processed value, not the raw field: a null stored by Gson or by
        // setGround_rating reaches the caller only in whatever form Utility.removeNullContent
        // gives it.
        return Utility.removeNullContent(ground_rating);
    }

    public void setGround_rating(String ground_rating) {
        // Stores the argument as is, null included; processing happens on read, so
        // getGround_rating and toString can disagree for the same object.
        this.ground_rating = ground_rating;
    }

    public String getGround_name() {
        return Utility.removeNullContent(ground_name);
    }

    public void setGround_name(String ground_name) {
        this.ground_name = ground_name;
    }

    public String getGround_image() {
        return Utility.removeNullContent(ground_image);
    }

    public void setGround_image(String ground_image) {
        this.ground_image = ground_image;
    }

    public String getGround_address() {
        return Utility.removeNullContent(ground_address);
    }

    public void setGround_address(String ground_address) {
        this.ground_address = ground_address;
    }

    public String getQrcode() {
        return Utility.removeNullContent(qrcode);
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getBooking_date() {
        return Utility.removeNullContent(booking_date);
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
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

    /**
     * Same read-time processing as the other getters, so callers comparing IDs compare the
     * processed strings.
     */
    public String getBooking_unique_id() {
        return Utility.removeNullContent(booking_unique_id);
    }

    public void setBooking_unique_id(String booking_unique_id) {
        this.booking_unique_id = booking_unique_id;
    }

    public String getGround_title() {
        return Utility.removeNullContent(ground_title);
    }

    public void setGround_title(String ground_title) {
        this.ground_title = ground_title;
    }

    public String getAr_ground_title() {
        return Utility.removeNullContent(ar_ground_title);
    }

    public void setAr_ground_title(String ar_ground_title) {
        this.ar_ground_title = ar_ground_title;
    }

    public String getAr_ground_address() {
        return Utility.removeNullContent(ar_ground_address);
    }

    public void setAr_ground_address(String ar_ground_address) {
        this.ar_ground_address = ar_ground_address;
    }

    public String getTimeslot() {
        return Utility.removeNullContent(timeslot);
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    @Override
    public String toString() {
        // Prints the raw fields for six ground and booking values only, so names, phones, titles,
        // timeslot and the unique ID never appear in the output, and a null shows as the text
        // null.
        return "ResevationBookingData{" +
                ", ground_rating='" + ground_rating + '\'' +
                ", ground_name='" + ground_name + '\'' +
                ", ground_image='" + ground_image + '\'' +
                ", ground_address='" + ground_address + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", booking_date='" + booking_date + '\'' +
                '}';
    }
}
