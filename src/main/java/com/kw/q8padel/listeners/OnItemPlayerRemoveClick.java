/*
 * Callback for a player's remove action, passing the tapped view, PlayerData list and index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.PlayerData;

import java.util.ArrayList;

public interface OnItemPlayerRemoveClick {
    public void onPlayerRemoveClicked(View v, ArrayList<PlayerData> items, int position);
}
