/*
 * Groups one player's data with a friend list and a tournament list, read from player_data,
 * friend_data and tournment_data. Every field starts non-null, as a fresh PlayerData and two empty
 * lists, so keys absent from the JSON read back as those defaults. Getters return the stored
 * objects themselves rather than copies.
 */
package com.kw.q8padel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataInfo {
    @SerializedName("player_data")
    @Expose
    private PlayerData playerData = new PlayerData();
    @SerializedName("friend_data")
    @Expose
    private ArrayList<FriendsData> friendList = new ArrayList<>();
    /**
     * The key is spelled tournment_data. It has to match the server's spelling, whatever the field
     * is called.
     */
    @SerializedName("tournment_data")
    @Expose
    private ArrayList<TournamentData> tournamentList = new ArrayList<>();

    public PlayerData getPlayerData() {
        return playerData;
    }

    public void setPlayerData(PlayerData playerData) {
        this.playerData = playerData;
    }

    public ArrayList<FriendsData> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<FriendsData> friendList) {
        this.friendList = friendList;
    }

    public ArrayList<TournamentData> getTournamentList() {
        return tournamentList;
    }

    public void setTournamentList(ArrayList<TournamentData> tournamentList) {
        this.tournamentList = tournamentList;
    }

    @Override
    public String toString() {
        return "DataInfo{" +
                "playerData=" + playerData +
                ", friendList=" + friendList +
                ", tournamentList=" + tournamentList +
                '}';
    }
}
