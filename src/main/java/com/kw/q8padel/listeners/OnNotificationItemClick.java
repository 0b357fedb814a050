/*
 * Callback for a tapped NotificationItemData row, passing the list, index and a caller-chosen type
 * string.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.NotificationItemData;

import java.util.ArrayList;

public interface OnNotificationItemClick {
    public void onNotificationItemClicked(View v, ArrayList<NotificationItemData> items, int position,String type);
}
