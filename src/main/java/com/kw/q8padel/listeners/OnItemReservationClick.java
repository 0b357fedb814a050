/*
 * Callback that receives the tapped view, the ReservationItemData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.ReservationItemData;

import java.util.ArrayList;

public interface OnItemReservationClick {
    public void onReservationItemClicked(View v, ArrayList<ReservationItemData> items, int position);
}
