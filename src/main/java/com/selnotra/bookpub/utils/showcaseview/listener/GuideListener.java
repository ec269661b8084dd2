package com.selnotra.bookpub.utils.showcaseview.listener;

import android.view.View;

/**
 * Told when a GuideView is closed; view is the target the guide pointed at.
 */
public interface GuideListener {

    void onDismiss(View view);
}
