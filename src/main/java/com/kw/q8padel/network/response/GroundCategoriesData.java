/*
 * Represents one ground category with its id, name, subtitle and image, which Gson maps from the
 * category_* keys. All four fields are strings read back through Utility.removeNullContent, while
 * toString shows the raw values. The class is Serializable, so an instance can be passed on whole
 * through Java object serialization.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

public class GroundCategoriesData implements Serializable {
    /**
     * The id is kept as a string; any numeric use means parsing it outside this class.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_sub_title")
    @Expose
    private String categorySubTitle;

    public String getCategoryId() {
        return Utility.removeNullContent(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return Utility.removeNullContent(categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return Utility.removeNullContent(categoryImage);
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategorySubTitle() {
        return Utility.removeNullContent(categorySubTitle);
    }

    public void setCategorySubTitle(String categorySubTitle) {
        this.categorySubTitle = categorySubTitle;
    }

    @Override
    public String toString() {
        // Lists the subtitle before the image, not in field order, and prints raw values, so unset
        // ones show as null.
        return "GroundCategoriesData{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categorySubTitle='" + categorySubTitle + '\'' +
                ", categoryImage='" + categoryImage + '\'' +
                '}';
    }
}
