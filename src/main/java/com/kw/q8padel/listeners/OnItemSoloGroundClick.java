/*
 * Callback that receives the tapped view, the full SoloGroundData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.SoloGroundData;

import java.util.ArrayList;

public interface OnItemSoloGroundClick {
    public void onItemSoloGroundClicked(View v, ArrayList<SoloGroundData> items, int position);
}
