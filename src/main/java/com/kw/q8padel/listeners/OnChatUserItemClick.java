/*
 * Callback that receives the tapped view, the full PlayerData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.PlayerData;

import java.util.ArrayList;

public interface OnChatUserItemClick {
    public void onChatUserItemClicked(View v, ArrayList<PlayerData> items, int position);
}
