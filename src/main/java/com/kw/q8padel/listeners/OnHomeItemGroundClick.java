/*
 * Callback that receives the tapped view, the GroundCategoriesData list and the tapped index.
 */
package com.kw.q8padel.listeners;

import android.view.View;

import com.kw.q8padel.network.response.GroundCategoriesData;

import java.util.ArrayList;

public interface OnHomeItemGroundClick {
    public void onHomeItemGroundClicked(View v, ArrayList<GroundCategoriesData> items, int position);
}
