/*
 * Stand-in for the OneSignal push SDK's subscription status (3.x API), which no registry here
 * serves: with no push service here the device is never subscribed, so it has no user id.
 */
package com.onesignal;

public class OSSubscriptionState {

    OSSubscriptionState() {
    }

    /** Null, as for a device that is not subscribed. */
    public String getUserId() {
        return null;
    }
}
