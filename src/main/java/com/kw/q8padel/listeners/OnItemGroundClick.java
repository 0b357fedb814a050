/*
 * Callback that receives the tapped view, the full GroundItemData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.GroundItemData;

import java.util.ArrayList;

public interface OnItemGroundClick {
    public void onGroundItemClicked(View v, ArrayList<GroundItemData> items, int position);
}
