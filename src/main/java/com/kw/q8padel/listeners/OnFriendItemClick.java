/*
 * Callback for a tapped FriendsData row, passing the list, index and a caller-chosen type string.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.FriendsData;

import java.util.ArrayList;

public interface OnFriendItemClick {
    public void onFriendItemClicked(View v, ArrayList<FriendsData> items, int position,String type);
}
