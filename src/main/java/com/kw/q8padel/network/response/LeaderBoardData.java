/*
 * Holds one leaderboard row of four strings (rank, label, name and profile) as parsed by Gson.
 * Each getter filters its field through Utility.removeNullContent. The class implements
 * Serializable and all its fields are Strings, so a whole row can be passed wherever Java
 * serialization is used.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.kw.q8padel.util.Utility;

import java.io.Serializable;

public class LeaderBoardData implements Serializable {

    /**
     * rank is stored as text, so comparing two ranks as strings puts "10" before "9". A numeric
     * order needs the value parsed first.
     */
    @Expose
    @SerializedName("rank")
    private String rank;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("profile")
    private String profile;

    public String getRank() {
        return Utility.removeNullContent(rank);
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLabel() {
        return Utility.removeNullContent(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getProfile() {
        return Utility.removeNullContent(profile);
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getName() {
        return Utility.removeNullContent(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "LeaderBoardData{" +
                "rank='" + rank + '\'' +
                ", label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", profile='" + profile + '\'' +
                '}';
    }
}
