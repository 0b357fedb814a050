/*
 * Callback that receives the tapped view, the full GroupItemData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.GroupItemData;

import java.util.ArrayList;

public interface OnChatListItemClick {
    public void onChatListItemClicked(View v, ArrayList<GroupItemData> items, int position);
}
