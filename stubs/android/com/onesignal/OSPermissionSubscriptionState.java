/*
 * Stand-in for the OneSignal push SDK's permission/subscription state (3.x API), which no
 * registry here serves: only the subscription status the code reads.
 */
package com.onesignal;

public class OSPermissionSubscriptionState {

    OSPermissionSubscriptionState() {
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return new OSSubscriptionState();
    }
}
