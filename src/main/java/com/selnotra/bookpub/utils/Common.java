package com.selnotra.bookpub.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.util.AppUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class Common {
    public static void openCustomTab(Context context, String strUrl){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(strUrl));
    }

    public static void loadImageFromLocal(Context context, int drawableId, int placeHolderDrawable, int errorDrawable, ImageView imageView) {
        Glide.with(context)
                .load(drawableId)
                .thumbnail(0.5f)
                .dontAnimate()
                .placeholder(placeHolderDrawable)
                .error(errorDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * Formats via String.valueOf, so 250.0 becomes "250" while 250.5 stays "250.5"; very large or
     * small values come back in exponent form, e.g. "1.0E7".
     */
    public static String getRoundPrice(double price){
        String value = String.valueOf(price);
        // Strip only a trailing ".0", keeping real decimals intact
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    public static String toOneDesimalFormat(double number) {
        // Despite the name this prints two decimals after the currency symbol, e.g. 12.5 becomes
        // the symbol plus "12.50", with the separator taken from the device locale.
        return String.format(Locale.getDefault(), "%s%.2f", GranthApp.getAppInstance().getString(R.string.Rs), number);
    }

    /*
    * Its used to get date from server date format
    * */
    public static String getDateFromServerDate(String serverDate) {
        // Only the part before the first space is parsed, so "2020-01-05 10:30:00" is read as
        // "2020-01-05" and the time is dropped.
        String[] dateParts = serverDate.split(" ");
        if (dateParts.length > 0) {
            try {
                return Constants.DateFormat.DAY_MONTH_YEAR_FORMATTER.
                        format(Constants.DateFormat.yyyy_MM_dd_formatter.parse(dateParts[0].trim()));

            } catch (ParseException e) {
                // Any date that does not match yyyy-MM-dd falls back to "NA" instead of throwing.
                return "NA";
            }
        } else {
            return "NA";
        }
    }

    /*
     * Checks the extension of the file and validate it .pdf or not
     * accepts the file extension
     * @fileType determine the type of file
     * @return true or false
     * */
    public static boolean isPDF(String fileType) {
        // Matches either a name holding ".pdf" anywhere or the bare type "pdf" in any case; the
        // ".pdf" check is case sensitive.
        return fileType.contains(".pdf") || fileType.equalsIgnoreCase("pdf");
    }

    /*
     * Checks the extension of the file and validate it .mp4 or not
     * accepts the file extension
     * @fileType determine the type of file
     * @return true or false
     * */
    public static boolean isVideo(String fileType) {
        // Only mp4, wmv and avi names or the bare type "video" count as video; other containers
        // return false.
        return fileType.contains(".mp4")
                || fileType.contains(".wmv") || fileType.contains(".avi") || fileType.equalsIgnoreCase("video");
    }

    /*
     * Checks the extension of the file and validate it .epub or not
     * accepts the file extension
     * @fileType determine the type of file
     * @return true or false
     * */
    public static boolean isEpub(String fileType) {
        // Same rule as isPDF: ".epub" anywhere in the name, or the bare type "epub" in any case.
        return fileType.contains(".epub") || fileType.equalsIgnoreCase("epub");
    }

    /*
     * Accepts the date which comes from the server and converts it into user readable date format
     * @serverDate determine the date in server format
     * @return date in user readable format or @serverDate
     * */
    public static String toUserReadableDate(String serverDate) {
        try {
            // Needs the full "yyyy-MM-dd HH:mm:ss" form; on a parse failure the raw server string
            // is returned unchanged, so callers may show it as is.
            Date serverParseDate = Constants.DateFormat.SERVER_DATE_FORMATTER.parse(serverDate);
            return Constants.DateFormat.USER_DATE_TIME_FORMATTER.format(serverParseDate);
        } catch (ParseException e) {
            return serverDate;
        }
    }

    public static String toRuppeeFormat(String price) {
        return GranthApp.getAppInstance().getResources().getString(R.string.Rs) + price;
    }

    public static String getFormattedDecimal(double number) {
        // The "##" pattern keeps no decimals and rounds half-even, so 33.5 gives "34" and 32.5
        // gives "32".
        DecimalFormat decimalFormat = new DecimalFormat("##");
        return decimalFormat.format(number);
    }

    public static String getCalculatedPercentage(int previousPrice, int presentPrice) {
        // The cast to double avoids integer division; with previous 50 and present 200 the result
        // is "25".
        double operation = (double) previousPrice / (double) presentPrice;
        return getFormattedDecimal(operation * 100);
    }

    public static String getClientIDPayPal() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(),
                Constants.SharedPref.PAYMENT_DETAILS, Constants.SharedPref.PAYPAL_CLIENT_ID, "");
    }

    public static void deleteFileConfirmation(Context context){
    }

    public static float getDiscountPrice(double price, double discount) {
        // Subtracts a percentage, not a flat amount: price 200 with discount 10 gives 180.0.
        return (float) (price - getPercentageRate(price, discount));
    }

    public static double getPercentageRate(double actualPrice, double percentage) {
        // Example: 200 at 15 percent gives 30.0.
        return (actualPrice * percentage) / 100;
    }

    public static void openEPubReader(String ePubFileName) {
        FolioReader folioReader = FolioReader.get();
        Config config = AppUtil.getSavedConfig(GranthApp.getAppInstance());
        // A saved reader config is reused when present so the user's reader settings carry over; a
        // fresh Config is used only the first time.
        if (config == null) {
            config = new Config();
        }

        config.setAllowedDirection(Config.AllowedDirection.VERTICAL_AND_HORIZONTAL);
        config.setThemeColorInt(Color.parseColor("#0288D1"));

        // Passing true makes the direction and theme set above override the saved config values.
        folioReader.setConfig(config, true).openBook(ePubFileName);
    }
}
