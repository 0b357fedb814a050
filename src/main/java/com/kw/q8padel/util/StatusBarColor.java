/*
 * Sets an activity's status bar to a colour resource. It does nothing for a null activity or below
 * Lollipop, where setStatusBarColor does not exist.
 */
package com.kw.q8padel.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar helper: paints the status bar with a colour resource.
 */
public class StatusBarColor {

    public static void darkenStatusBar(Activity activity, int colorRes) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag the window does not draw the bar background, and the colour set
            // next would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
