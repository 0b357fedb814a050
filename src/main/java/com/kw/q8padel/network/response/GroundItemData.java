/*
 * Describes one ground in a listing: id, price, rating, name, image, address and location as
 * strings, plus its category strings. It also has three flags for wishlist, availability and solo
 * ground, and a left_player string. Gson fills the fields by their @SerializedName keys. String
 * getters go through Utility.removeNullContent, while the flags and the category list are returned
 * as stored. The class is Serializable, so an instance can be passed on whole.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;

public class GroundItemData implements Serializable {
    @SerializedName("ground_id")
    @Expose
    private String groundId;
    @SerializedName("ground_price")
    @Expose
    private String groundPrice;
    @SerializedName("ground_rating")
    @Expose
    private String groundRating;
    @SerializedName("ground_name")
    @Expose
    private String groundName;
    @SerializedName("ground_image")
    @Expose
    private String groundImage;
    @SerializedName("ground_address")
    @Expose
    private String groundAddress;
    /**
     * Elements are plain strings from ground_categories. The list starts empty so a missing key
     * still gives a list, and getCategoryList returns this list itself.
     */
    @SerializedName("ground_categories")
    @Expose
    private ArrayList<String> categoryList = new ArrayList<>();
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * These primitive booleans start false and stay false when the key is missing. Gson also
     * leaves a primitive field untouched when the JSON value is null.
     */
    @SerializedName("is_wishlisted")
    @Expose
    private boolean isWishListed = false;
    @SerializedName("is_available")
    @Expose
    private boolean isAvailable = false;
    @SerializedName("is_solo_ground")
    @Expose
    private boolean isSoloGround = false;


    /**
     * Stored as a string; this class does no parsing of it.
     */
    @SerializedName("left_player")
    @Expose
    private String leftPlayer;

    /**
     * The boolean accessors drop the field's is prefix on the setter side; for example,
     * setSoloGround writes isSoloGround, and the same holds for setWishListed and setAvailable.
     */
    public boolean isSoloGround() {
        return isSoloGround;
    }

    public void setSoloGround(boolean soloGround) {
        isSoloGround = soloGround;
    }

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

    public boolean isWishListed() {
        return isWishListed;
    }

    public void setWishListed(boolean wishListed) {
        isWishListed = wishListed;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getGroundName() {
        return Utility.removeNullContent(groundName);
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getGroundImage() {
        return Utility.removeNullContent(groundImage);
    }

    public void setGroundImage(String groundImage) {
        this.groundImage = groundImage;
    }

    /**
     * Returned without a copy, so adding to the result changes this ground's categories.
     */
    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<String> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Returned as a string through removeNullContent; this class does not parse it into
     * coordinates or any other form.
     */
    public String getLocation() {
        return Utility.removeNullContent(location);
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
