/*
 * Holds the app's fixed values, grouped into nested static classes by use: server base addresses,
 * shared-preference file names and keys, intent extra keys, activity request codes, broadcast
 * actions, book type labels, payment status strings, shipping types, numeric API call tags and
 * date patterns with ready-built formatters. Other code reads these by name. Common's date helpers
 * parse and format through the DateFormat formatters, and its payment client id lookup reads a key
 * from the SharedPref group. Only base_url, a few pattern strings and the broadcast actions are
 * non-final; everything else is a compile-time or class-load constant.
 */
package com.selnotra.bookpub.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {
    /**
     * Placeholder text for a value that is missing.
     */
    public static final String NA = "N/A";

    // Base url home
    public static final String DEFAULT_BASE_URL = "http://notes.example/";
    /**
     * Not final, unlike its neighbours, so it can be reassigned at runtime. It starts equal to
     * DEFAULT_BASE_URL.
     */
    public static String base_url = DEFAULT_BASE_URL;
    public static final String BASE_IMAGE_URL="";
    /**
     * Built from DEFAULT_BASE_URL, not from base_url, so it keeps the default address even after
     * base_url is reassigned. A base ending in "/" plus "api/" gives the API root.
     */
    public static final String DEFAULT_BASE_DOMAIN = DEFAULT_BASE_URL + "api/";
    public static final String AUTHOR_PROFILE = "";
    public static final String USER_PROFILE = "";
    public static final String BOOK_FRONT_COVER = "";
    public static final boolean ACCESS_ALLOWED = true;

    /**
     * Preference file names and the keys stored inside them. A file name such as PAYMENT_DETAILS
     * and a key such as PAYPAL_CLIENT_ID are passed together to SharedPrefUtils.getString, as
     * Common.getClientIDPayPal does with an empty-string default.
     */
    public static class SharedPref {

        public final static String USER_DETAIL = "user_detail";
        public final static String LOGIN = "login";
        public final static String SHOULD_REMEBER = "should_remember";
        public final static String IS_LOGGEDIN = "isloggedin";

        public final static String KEY_USER_ID = "keyuseruseris";
        public final static String KEY_USER_USERNAME = "keyuserusername";
        public final static String KEY_USER_USERPROFILE = "keyuseruserprofile";
        public final static String KEY_USER_CONTACT = "keyusercontact";
        public final static String REMEMBER = "Remember";
        public final static String SWIPE = "swipe";
        public final static String SHOW_SWIPE = "showswipe";
        public final static String SWIPE_IMAGE = "image";
        public final static String KEY_USER_PASSWORD = "keyuserpassword";
        public static final String KEY_USER_EMAIL = "email";
        public static final String KEY_USER_FULL_NAME = "full_name";
        public static final String KEY_USER_API_TOKEN = "api_token";
        /**
         * LAUNGUAGE and KEY_Launguage both hold "launguage", so they address the same stored
         * entry. KEY_Language ("language") is a different one.
         */
        public static final String LAUNGUAGE = "launguage";
        /**
         * IS_Theme and THEME both hold "theme", so reads and writes through either name hit the
         * same stored entry.
         */
        public static final String IS_Theme = "theme";
        public static final String THEME = "theme";
        /**
         * A Boolean value, not a key name like the strings around it.
         */
        public static final Boolean DARK = false;

        public final static String USER_DATA = "user_data";
        public final static String USER_PROFILE = "user_profile";
        public final static String KEY_WISHLIST_COUNT = "key_wishlist_count";
        public final static String KEY_WISHLIST_DATA = "key_wishlist_data";
        public final static String KEY_CART_COUNT = "key_cart_count";
        public final static String KEY_CART_DATA = "key_cart_data";
        public final static String CART_DATA = "cart_data";
        public final static String KEY_Language = "language";
        public final static String KEY_Launguage = "launguage";
        public final static String KEY_Language_flag = "language_flag";
        public final static String DOWNLOADING_FILES = "downloading_files";
        public final static String MAX_PRICE = "max_price";

        // All sharedPreference keys related to user guide
        public final static String USER_GUIDE_PREF = "user_guide_pref";
        /**
         * The stored values under these keys record whether each guide has already been shown.
         */
        public final static String PROFILE_DASHBOARD = "shown_profile_guide";
        public final static String GUIDE_FILTER = "shown_filter_guide";
        public final static String GUIDE_DASHBOARD = "shown_dashboard_guide";

        // All sharedPreference key for payment details
        public final static String PAYMENT_DETAILS = "payment_details";
        /**
         * These are only the names under which payment settings are stored, not the settings
         * themselves.
         */
        public final static String PAYTM_MERCHANT_ID = "PAYTM_MERCHANT_ID";
        public final static String PAYTM_SECRET_KEY = "PAYTM_SECRET_KEY";
        public final static String PAYPAL_CLIENT_ID = "PAYPAL_CLIENT_ID";

        /**
         * The ad unit ids are read from preferences under these names at runtime rather than fixed
         * here.
         */
        public final static String ADMOB_APP_ID = "ADMOB_APP_ID";
        public final static String ADMOB_BANNER_ID = "ADMOB_BANNER_ID";
        public final static String ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID";

        public final static String COLOR_PRIMARY_COLOR = "COLOR_PRIMARY_COLOR";
        public final static String COLOR_SECONDARY_COLOR = "COLOR_SECONDARY_COLOR";

        public final static String CARD_DETAIL = "cart_detail";
        public final static String USER_RECENT_BOOK = "user_recent_books";
        public final static String USER_BOOK = "user_book";
        public static final String LAST_READ_LOCATOR = "LAST_READ_LOCATOR";
        public static final String USER_ADDRESS = "USER_ADDRESS";
        public static final String PURCHASED_BOOKS = "PURCHASED_BOOKS";
    }

    /**
     * Keys for Intent extras passed between screens. TITLE and TOOLBAR_TITLE share the string
     * "title", so putting both into one Intent leaves only the value written last.
     */
    public static class KeyIntent {
        public final static String IS_SUCCESS = "is_success";
        /**
         * The key string is "fileURL", which differs from the constant's name. Senders and
         * receivers must both use the constant.
         */
        public final static String PDF_URL = "fileURL";
        public final static String TITLE = "title";
        public static final String SINGLE_BOOK_CHECKOUT = "single_book_checkout";
        public static final String IS_SAMPLE = "is_sample";
        public final static String CATEGORYID = "categoryid";
        public final static String CHAPTER_ID = "chapter_id";
        public final static String AUTHORDETAIL = "authordetail";
        public final static String AUTHORLIST = "authorlist";
        public final static String BOOK_TYPE = "book_type";
        public final static String BOOKDETAIL = "bookdetail";
        public final static String TOOLBAR_TITLE = "title";
        public final static String CATEGORY = "category";
        public final static String IS_FROM_BOOKDETAIL = "is_from_book_detail";
        public final static String SUB_CATEGORYID = "sub_category_id";
        public final static String FILE_TITLE = "FILE_TITLE";
        public final static String FILE_NAME = "FILE_NAME";
        /**
         * The key string is "is_offlineview", so a lookup by any other spelling will not find the
         * extra.
         */
        public final static String IS_OFFLINE = "is_offlineview";
        public final static String DIRECTORY_NAME = "directory_name";

        public static final String FILE_TYPE = "file_type";
        public static final String BOOK_FORMAT = "book_format";
        public static final String BOOK_ID = "book_id";
        public static final String FILE_ID = "file_id";

        // Data need to show in the view
        public static final String DATA = "data";
        public static final String TYPE = "type";
    }

    /**
     * Request codes that tell activity results apart. They are unique within this group, but
     * ApiCode reuses the same 101 to 106 range, so a number only identifies something within its
     * own group.
     */
    public static class RequestCode {
        public static final int CART = 101;
        public static final int LOGIN = 102;
        public static final int UPDATE_PROFILE = 103;
        public static final int RECOGNIZE_VOICE = 104;
        public static final int NOTIFICATION = 105;
        public static final int REGISTER = 106;
    }

    /**
     * Broadcast action strings. Sender and receiver must use the same value for the count update
     * to arrive.
     */
    public static class AppBroadcasts {
        public static String WISHLIST_COUNT_CHANGE = "app.broadcast.setWishlistCount";
        public static String CART_COUNT_CHANGE = "app.broadcast.setCartCount";
    }

    /**
     * Display labels, some paired with a *_KEY identifier. HARD_BOOK, E_BOOK and VIDEO_BOOK have
     * no key constant here.
     */
    public static class BookType {
        public static final String HARD_BOOK = "Books";
        public static final String E_BOOK = "E-Books";
        public static final String VIDEO_BOOK = "Video Books";
        public static final String TOP_SELLING_BOOK = "Top Selling Books";
        public static final String TOP_SELLING_BOOK_KEY = "top_sell_book";
        public static final String RECOMMENDED_BOOK = "Recommended Books";
        public static final String RECOMMENDED_BOOK_KEY = "recommended_book";
        /**
         * The label reads "Top Newest Books" while the key is "top_search_book". Match on the key,
         * not the label.
         */
        public static final String TOP_SEARCH_BOOK = "Top Newest Books";
        public static final String TOP_SEARCH_BOOK_KEY = "top_search_book";
        public static final String POPULAR_BOOK = "Popular Books";
        public static final String POPULAR_BOOK_KEY = "popular_book";
    }

    /**
     * Transaction status values, one meaning success and one meaning failure. Comparisons against
     * them are exact and case-sensitive.
     */
    public static class PaytmResponseStatus {
        public static final String SUCCESS = "TXN_SUCCESS";
        public static final String FAILURE = "TXN_FAILURE";
    }

    /**
     * The values mix capitalisation ("included", "Free", "User base"), so an exact comparison must
     * use these strings as written.
     */
    public static class ShippingType {
        public static final String INCLUDED = "included";
        public static final String FREE = "Free";
        public static final String USER_BASE = "User base";
    }

    /**
     * Integer tags that let one response handler tell API calls apart. They run from 96 to 133,
     * and the first four are not in ascending order.
     */
    public static class ApiCode {
        public static final int BOOKRATING = 97;
        public static final int FAVOURITE = 96;
        public static final int BOOKDETAIL = 98;
        public static final int LOGIN = 99;
        public static final int DASHBOARD = 100;
        public static final int CATEGORY_LIST = 101;
        public static final int REGISTER_USER = 102;
        public static final int GETREVIEW = 103;
        public static final int DELETERATE = 104;
        public static final int CHANGEPASSWORD = 105;
        public static final int FORGOTPWD = 106;
        public static final int SELLWITHUS = 107;
        public static final int ADD_TO_CART = 108;
        public static final int AUTHOR_BOOK_LIST = 109;
        public static final int BOOK_CART = 110;
        public static final int REMOVE_FROM_CART = 111;
        public static final int FAVOURITE_BOOK_LIST = 112;
        public static final int SAVE_TRANSACTION = 113;
        public static final int UPDATEUSER = 114;
        public static final int FEEDBACK = 115;
        public static final int TRANSACTION_HISTORY = 116;
        public static final int SEARCH_BOOK = 117;
        public static final int PURCHASE_BOOK = 118;
        public static final int CHECKSUM = 118;
        public static final int CATEGORYWISE_LIST = 119;
        public static final int CHAPTER_LIST = 120;
        public static final int EDITBOOKRATING = 121;
        public static final int VERIFY_TOKEN = 122;
        public static final int RESEND_OTP = 123;
        public static final int UPDATE_PASSWORD = 124;
        public static final int REQUEST_CALLBACK = 125;
        public static final int SUB_CATEGORY_LIST = 126;
        public static final int NOTIFICATION_LIST = 127;
        public static final int READ_NOTIFICATION = 128;
        public static final int SAVE_ADDRESS = 129;
        public static final int REMOVE_ADDRESS = 130;
        public static final int GET_ADDRESS = 131;
        public static final int CLIENT_TOKEN =132;
        public static final int SAVE_NOUNCE_TRANSACTION = 133;
    }

    // Book Format according to the server
    public static class BookFileType{
        public static final String PURCHASED = "purchased";
        public static final String SAMPLE = "sample";
    }

    /**
     * Pattern strings and shared formatter instances. Every formatter captures Locale.getDefault()
     * once at class load, so a later change of the device locale does not change their month names
     * or AM/PM text.
     */
    public static class DateFormat {

        /**
         * Despite the name, the pattern is 12-hour with a marker. A time of 14:05 formats as
         * "02:05 PM" in an English locale.
         */
        public final static String KK_MM_a = "hh:mm a";
        public final static String HH_MM_ss = "HH:mm:ss";
        /**
         * A 24-hour pattern without seconds. 14:05 formats as "14:05".
         */
        public final static String KK_MM = "HH:mm";
        public final static String MONTH_NAME = "MMMM";
        public final static String YEAR = "yyyy";
        /**
         * Common.toUserReadableDate parses strings with this pattern and reformats them through
         * USER_DATE_TIME_FORMATTER. If parsing fails, it returns the input unchanged.
         */
        public final static String SERVER_DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
        public final static String dd_MMMM_yyyy = "dd MMMM yyyy";

        /**
         * Built from the MONTH_NAME pattern "MMMM", so it produces the full month name.
         */
        public final static SimpleDateFormat YEAR_FORMATTER = new SimpleDateFormat(MONTH_NAME, Locale.getDefault());
        public final static SimpleDateFormat SERVER_DATE_FORMATTER = new SimpleDateFormat(SERVER_DATEFORMAT, Locale.getDefault());
        public final static SimpleDateFormat DATE_MONTH_NAME_YEAR_FORMATTER = new SimpleDateFormat(dd_MMMM_yyyy, Locale.getDefault());
        public final static SimpleDateFormat HH_MM_A_FORMATTER = new SimpleDateFormat(KK_MM_a, Locale.getDefault());
        /**
         * Abbreviated month then day, with no year. March 5 gives "Mar 05" in an English locale.
         */
        public final static SimpleDateFormat MMM_dd_formatter = new SimpleDateFormat("MMM dd", Locale.getDefault());

        /**
         * A numeric day-month-year with dashes. Day 5 of month 3 gives "05-03-…".
         */
        public final static SimpleDateFormat dd_MM_yyyy_formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        /**
         * The string is not final, but the formatter below reads it only once when it is built.
         * Reassigning the string later does not change that formatter.
         */
        public static String yyyy_MM_dd = "yyyy-MM-dd";
        /**
         * Common.getDateFromServerDate parses the text before the first space with this formatter
         * and formats the result through DAY_MONTH_YEAR_FORMATTER. It returns "NA" when parsing
         * fails.
         */
        public final static SimpleDateFormat yyyy_MM_dd_formatter = new SimpleDateFormat(yyyy_MM_dd, Locale.getDefault());

        /**
         * The pattern is "dd MMM yyyy", an abbreviated month name, not a numeric month. It is the
         * same string as dd_MMM_yyyy.
         */
        public static String dd_MM_yyyy = "dd MMM yyyy";
        public final static SimpleDateFormat DAY_MONTH_YEAR_FORMATTER = new SimpleDateFormat(dd_MM_yyyy, Locale.getDefault());
        /**
         * It has the same pattern as DAY_MONTH_YEAR_FORMATTER but is a separate instance, so both
         * produce identical text.
         */
        public final static SimpleDateFormat USER_DATE_FORMATTER = new SimpleDateFormat(dd_MM_yyyy, Locale.getDefault());
        /**
         * A 12-hour time with an AM/PM marker after a dash-separated date. Hour 14 formats as "02"
         * followed by "PM".
         */
        public final static SimpleDateFormat USER_DATE_TIME_FORMATTER = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault());
        /**
         * Identical to dd_MM_yyyy, and no formatter in this class is built from it.
         */
        public static String dd_MMM_yyyy = "dd MMM yyyy";

    }
}
