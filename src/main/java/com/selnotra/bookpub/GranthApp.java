/*
 * Holds the process-wide application object and static accessors over saved preferences. onCreate
 * stores the instance in a static field, registers the file downloader, sets the default font
 * through ViewPump and starts push notifications. The static getters all go through
 * getAppInstance, so they work only after onCreate has run. User details come from the
 * "user_detail" preference group, while theme and language use their own groups. The REST client
 * is built lazily and shared until reset drops it.
 */
package com.selnotra.bookpub;

import android.app.Application;

import com.selnotra.bookpub.models.response.LoginData;
import com.selnotra.bookpub.networks.RestApiImpl;
import com.selnotra.bookpub.notification.NotificationOpened;
import com.selnotra.bookpub.utils.DeviceUuidFactory;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.file_download.FileDownloader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class GranthApp extends Application {
    /**
     * Assigned in onCreate and null before it, so reset and every static getter rely on onCreate
     * having run first.
     */
    static GranthApp appInstance = null;
    public static final String NIGHT_MODE = "NIGHT_MODE";
    private boolean isNightModeEnabled = false;
    private RestApiImpl mRestApis;

    public static FileDownloader downloaderPlugin;

    public boolean isPaypalEnabled = false;
    public boolean isPayTmEnabled = false;

    public static GranthApp getAppInstance() {
        return appInstance;
    }

    /**
     * Drops the cached client, so the next getRestApis call builds a fresh RestApiImpl.
     */
    public static void reset() {
        appInstance.mRestApis = null;
    }

    public static boolean isLogin() {
        return SharedPrefUtils.getBool(GranthApp.getAppInstance(), "user_detail", "isloggedin", false);
    }

    public static void changeAppTheme(boolean isDarkTheme) {
        SharedPrefUtils.setBool(GranthApp.getAppInstance(), "theme", "theme", isDarkTheme);
    }

    public static boolean isDarkTheme() {
        return SharedPrefUtils.getBool(GranthApp.getAppInstance(), "theme", "theme", false);
    }


    public static String getFullName() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "full_name", "");
    }

    public static String getAPIToken() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "api_token", "");
    }

    public static String getId() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyuseruseris", "");
    }

    public static String getContact() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyusercontact", "");
    }

    public static String getProfile() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyuseruserprofile", "");
    }

    public static String getUserName() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyuserusername", "");
    }

    public static String getEmail() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "email", "");
    }


    /**
     * Reads the "launguage" key in the "launguage" group, which is where SettingActivity saves the
     * chosen code, such as "hi".
     */
    public static String getLanguage() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "launguage", "launguage", "");
    }



    /**
     * Parses the user JSON saved under "user_data" with a null default; if nothing is stored and
     * null comes back, Gson returns null instead of a LoginData.
     */
    public static LoginData loginUser() {

        return new Gson().fromJson(SharedPrefUtils.getString(GranthApp.getAppInstance(),
                "user_detail",
                "user_data", null),
                new TypeToken<LoginData>() {
                }.getType());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        // Kept in a static field so other code can reach the downloader without holding the
        // application object.
        downloaderPlugin = FileDownloader.registerWith(this);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/googlesansregular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new NotificationOpened())
                .init();
    }


    /**
     * Builds one RestApiImpl on first use and returns that same instance on later calls until
     * reset clears it.
     */
    public RestApiImpl getRestApis() {
        if (mRestApis == null) {
            mRestApis = new RestApiImpl();
        }
        return mRestApis;
    }

    /**
     * Creates a new DeviceUuidFactory on each call and returns its UUID as text.
     */
    public String getDeviceUuid() {
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
        return deviceUuidFactory.getDeviceUuid().toString();
    }
}
