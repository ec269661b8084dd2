/*
 * Stand-in for the Paytm payment SDK's logger, which no registry here serves: passes error lines
 * on to android.util.Log.
 */
package com.paytm.pgsdk;

public class Log {

    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
