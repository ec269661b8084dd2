/*
 * Stand-in for the FolioReader EPUB reader's helpers, which no registry here serves: the
 * stand-in's reader has no settings a user can change, so no config is ever saved and
 * getSavedConfig returns null, which callers take as "none saved yet".
 */
package com.folioreader.util;

import android.content.Context;

import com.folioreader.Config;

public class AppUtil {

    private AppUtil() {
    }

    public static Config getSavedConfig(Context context) {
        return null;
    }
}
