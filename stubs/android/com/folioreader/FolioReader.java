/*
 * Stand-in for the FolioReader EPUB reader, which no registry here serves: it cannot render a
 * book, so openBook opens ReaderActivity, a plain screen naming the book file it was handed and
 * its size. Like a library, it takes its Context from a ContentProvider (FolioReaderInitProvider,
 * declared in the app's manifest), since get() has no Context parameter.
 */
package com.folioreader;

import android.content.Context;
import android.content.Intent;

public class FolioReader {

    private static Context appContext;
    private static FolioReader singleton;

    private Config config;

    private FolioReader() {
    }

    /** Called by FolioReaderInitProvider when the app starts. */
    static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    /**
     * This stand-in's reader has no settings a user can change, so there is never a saved config
     * for the given one to override; it is used as given.
     */
    public FolioReader setConfig(Config config, boolean overrideConfig) {
        this.config = config;
        return this;
    }

    public void openBook(String assetOrSdcardPath) {
        Intent intent = new Intent(appContext, ReaderActivity.class);
        intent.putExtra(ReaderActivity.EXTRA_BOOK_PATH, assetOrSdcardPath);
        if (config != null) {
            intent.putExtra(ReaderActivity.EXTRA_THEME_COLOR, config.themeColor);
        }
        // Started from the application context, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
