/*
 * Reports whether the active network is connected, via the ConnectivityManager system service. A
 * missing service or no active network counts as offline; connected does not prove the backend is
 * reachable.
 */
package com.kw.q8padel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check: true when the device has a connected network.
 */
public class NetworkState {

    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
