/*
 * Static helpers that check connectivity and turn HTTP status codes into localized error strings.
 */
package com.selnotra.bookpub.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnotra.bookpub.R;

public class NetworkUtils {

    /**
     * True only when an active network exists and reports itself both available and connected;
     * with no active network the lookup gives null, so the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    public static String getErrorMessageByHttpCode(Context context, int httpCode) {
        // Checks run top to bottom, so exact codes win over ranges: 404 falls into the 201 to 499
        // client error, 504 skips that range and gets the server timeout text, 503 gets the
        // generic server error, and a code of 200 or below reaches the final client error branch.
        if (httpCode == 408) {
            return context.getString(R.string.error_network_connection_timeout);
        } else if (httpCode == 401 || httpCode == 407) {
            return context.getString(R.string.error_network_unauthorized);
        } else if (httpCode == 440) {
            return context.getString(R.string.error_network_session_expire);
        } else if (httpCode > 200 && httpCode < 500) {
            return context.getString(R.string.error_network_client_error);
        } else if (httpCode == 504 || httpCode == 598 || httpCode == 599) {
            return context.getString(R.string.error_network_server_timeout);
        } else if (httpCode >= 500) {
            return context.getString(R.string.error_network_server_errors);
        } else {
            return context.getString(R.string.error_network_client_error);
        }
    }
}
