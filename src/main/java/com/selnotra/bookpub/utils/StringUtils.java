/*
 * Null-safe string helpers for blank checks, validation and display formatting. The display
 * methods return "N/A" for null, blank or the literal text "null".
 */
package com.selnotra.bookpub.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String EMPTY = "";

    private StringUtils() {

    }


    /**
     * Null, whitespace-only input and the text "null" in any letter case after trimming all count
     * as empty.
     */
    public static boolean isTrimmedEmpty(String string) {
        return string == null || (string.trim().length()) == 0 || string.trim().equalsIgnoreCase("null");
    }

    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Compiles the pattern on every call and needs the whole target to match, not just part of it.
     */
    public static boolean validatePattern(String patternString, String target) {

        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    public static String notNullString(String string) {
        if (string == null) {
            return "N/A";
        }
        else {
            if (StringUtils.isTrimmedEmpty(string)) {
                return "N/A";
            }
            else {
                return string.trim();
            }
        }
    }


    public static String toFirstCharCapString(String string){
        if(StringUtils.isTrimmedEmpty(string)) return "N/A";
        // Leading and trailing whitespace is dropped first; for example "  bob" gives "Bob".
        return Character.toUpperCase(string.trim().charAt(0)) + string.trim().substring(1).toLowerCase();

    }

    /**
     * Builds initials from at most the first two space-separated words, so "john smith doe" gives
     * "JS". Because the split is on single spaces, "john  smith" gives an empty second word, which
     * the length check skips, so the result is "J".
     */
    public static String convertToCap(String string) {
        if (StringUtils.isTrimmedEmpty(string)) return "N/A";
        String[] splitStr = string.trim().split(" ");
        String name = "";
        if (splitStr.length > 1) {
            Log.e("0", splitStr[0]);
            Log.e("1", splitStr[1]);

            if (splitStr[0].length() > 0)
                name = name + toCap(splitStr[0]);
            if (splitStr[1].length() > 0)
                name = name + toCap(splitStr[1]);
        } else {
            // The trimmed word, so leading spaces do not give a space in place of its letter.
            name = name + Character.toUpperCase(splitStr[0].charAt(0));

        }

        return name;
    }

    private static char toCap(String splitStr) {
        return Character.toUpperCase(splitStr.trim().charAt(0));
    }
}
