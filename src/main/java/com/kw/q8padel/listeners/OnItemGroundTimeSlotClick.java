/*
 * Callback for a tapped GroundITimeData slot, passing the list, index and a caller-chosen type
 * string.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.GroundITimeData;

import java.util.ArrayList;

public interface OnItemGroundTimeSlotClick {
    public void onGroundTimeSlotItemClicked(View v, ArrayList<GroundITimeData> items, int position,String type);
}
