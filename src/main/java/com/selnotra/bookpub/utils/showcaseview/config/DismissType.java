package com.selnotra.bookpub.utils.showcaseview.config;

/**
 * Which touches close a GuideView. Without a type, any touch closes it.
 */
public enum DismissType {
    /**
     * A touch anywhere but on the guide's message box.
     */
    outside
}
