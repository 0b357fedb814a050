/*
 * Holds one booking record decoded by Gson, with every field a String bound to its snake_case key
 * and marked with @Expose. It covers a ground's ID, titles, address, image, price and rating, a QR
 * code image, a time slot and booking date, a message, and four numbered name and phone slots.
 * Setters store values unchanged, and each getter passes the field through
 * Utility.removeNullContent. As a result, toString, which reads fields directly, can show values
 * that the getters would return differently. Serializable lets the whole record be written and
 * restored with Java serialization.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

/**
 * Shares many keys with ResevationBookingData and SoloGroundData but is a separate type, so a
 * change to one class's bindings does not carry over to the others.
 */
public class TournamentData implements Serializable {
    @SerializedName("ground_id")
    @Expose
    private String ground_id;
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
    /**
     * Stored per record, so each entry in a list of TournamentData can carry its own message text.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("ground_title")
    @Expose
    private String ground_title;

    /**
     * Titles and addresses each come in two keyed forms that are read independently; neither
     * getter falls back to the other when one is absent.
     */
    @SerializedName("ar_ground_title")
    @Expose
    private String ar_ground_title;

    /**
     * Price and rating stay strings; a caller doing arithmetic must parse the processed getter
     * result and handle text that is not a number.
     */
    @SerializedName("ground_price")
    @Expose
    private String ground_price;

    @SerializedName("ground_rating")
    @Expose
    private String ground_rating;
    @SerializedName("ground_image")
    @Expose
    private String ground_image;
    @SerializedName("ground_address")
    @Expose
    private String ground_address;

    @SerializedName("ar_ground_address")
    @Expose
    private String ar_ground_address;

    /**
     * Bound to "qrcodeimg", not the "qrcode" key used by ResevationBookingData, so a response must
     * use this exact key for the field to be filled.
     */
    @SerializedName("qrcodeimg")
    @Expose
    private String qrcodeimg;

    @SerializedName("timeslot")
    @Expose
    private String timeslot;

    @SerializedName("booking_date")
    @Expose
    private String booking_date;

    /**
     * Returns the processed form of the raw field; setGround_id below stores its argument as
     * given, null included.
     */
    public String getGround_id() {
        return Utility.removeNullContent(ground_id);
    }

    public void setGround_id(String ground_id) {
        this.ground_id = ground_id;
    }

    public String getGround_price() {
        return Utility.removeNullContent(ground_price);
    }

    public void setGround_price(String ground_price) {
        this.ground_price = ground_price;
    }

    public String getGround_rating() {
        return Utility.removeNullContent(ground_rating);
    }

    public void setGround_rating(String ground_rating) {
        this.ground_rating = ground_rating;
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

    public String getName2() {
        return Utility.removeNullContent(name2);
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return Utility.removeNullContent(name3);
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return Utility.removeNullContent(name4);
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getPhone1() {
        return Utility.removeNullContent(phone1);
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return Utility.removeNullContent(phone2);
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return Utility.removeNullContent(phone3);
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getPhone4() {
        return Utility.removeNullContent(phone4);
    }

    public void setPhone4(String phone4) {
        this.phone4 = phone4;
    }

    /**
     * Same read-time processing as the other getters, so an absent message reaches callers in
     * whatever form Utility.removeNullContent gives a null.
     */
    public String getMessage() {
        return Utility.removeNullContent(message);
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getQrcodeimg() {
        return Utility.removeNullContent(qrcodeimg);
    }

    public void setQrcodeimg(String qrcodeimg) {
        this.qrcodeimg = qrcodeimg;
    }

    public String getTimeslot() {
        return Utility.removeNullContent(timeslot);
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declarations, starting with the name
        // and phone slots, and prints raw values, so a null appears as the text null.
        return "TournamentData{" +
                "name1='" + name1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", name3='" + name3 + '\'' +
                ", name4='" + name4 + '\'' +
                ", phone1='" + phone1 + '\'' +
                ", phone2='" + phone2 + '\'' +
                ", phone3='" + phone3 + '\'' +
                ", phone4='" + phone4 + '\'' +
                ", message='" + message + '\'' +
                ", ground_id='" + ground_id + '\'' +
                ", ground_title='" + ground_title + '\'' +
                ", ar_ground_title='" + ar_ground_title + '\'' +
                ", ground_image='" + ground_image + '\'' +
                ", ground_address='" + ground_address + '\'' +
                ", ar_ground_address='" + ar_ground_address + '\'' +
                ", qrcodeimg='" + qrcodeimg + '\'' +
                ", timeslot='" + timeslot + '\'' +
                ", ground_price='" + ground_price + '\'' +
                ", ground_rating='" + ground_rating + '\'' +
                ", booking_date='" + booking_date + '\'' +
                '}';
    }
}
