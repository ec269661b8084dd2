/*
 * Checks that SharedPrefUtils keeps two stores apart: values written under "user_detail" and under
 * "launguage" with the same "user_data" argument each read back unchanged, so the second write did
 * not replace the first.
 */
package com.selnotra.bookpub.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilsTest {

    @Test
    public void switchingFilesKeepsEachFilesValues() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefUtils.setString(context, "user_detail", "user_data", "a");
        SharedPrefUtils.setString(context, "launguage", "user_data", "b");
        assertEquals("a", SharedPrefUtils.getString(context, "user_detail", "user_data", null));
        assertEquals("b", SharedPrefUtils.getString(context, "launguage", "user_data", null));
        assertEquals("BookPub", context.getString(com.selnotra.bookpub.R.string.app_name));
    }
}
