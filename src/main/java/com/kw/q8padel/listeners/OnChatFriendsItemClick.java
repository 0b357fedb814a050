/*
 * Callback that receives the tapped view, the whole FriendsData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.FriendsData;

import java.util.ArrayList;

public interface OnChatFriendsItemClick {
    public void onChatFriendsItemClicked(View v, ArrayList<FriendsData> items, int position);
}
