/*
 * Drives the dashboard drawer's settings and the entries that leave the app. Settings are changed
 * on one settings screen and checked on the next screen the drawer opens, and on the dashboard
 * reached by Back, so each change must persist past the screen that made it. For share, rate and
 * go-live the test inspects the intent the drawer starts. onlyBrowserFor and the package-manager
 * shadow control which targets resolve, which pushes the app onto its fallback paths in turn.
 */
package com.selnotra.bookpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dashboard drawer's settings (night mode, language) and its entries that leave the app:
 * share, rate and the reader app ("go live").
 */
public class SettingsJobsTest extends AppTest {

    /**
     * Shared by the market URI and the https web page that rate and share point to.
     */
    private static final String STORE_PAGE = "details?id=com.selnotra.bookpub";

    @Test
    public void nightModeAndLanguageApplyToLaterScreens() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_setting);
        Activity settings = AppRun.next();
        SwitchCompat night = settings.findViewById(R.id.switchNightMode);
        // A fresh run starts in day mode with English.
        assertFalse(night.isChecked());
        assertEquals("English", AppRun.text(settings, R.id.tvLanguage));
        night.performClick();
        // Idling lets the toggle's work finish before the drawer opens settings again.
        AppRun.idle();

        AppRun.drawer(dashboard, R.id.navigation_setting);
        Activity settingsAgain = AppRun.next();
        assertTrue(((SwitchCompat) settingsAgain.findViewById(R.id.switchNightMode)).isChecked());
        assertTrue(isNight(settingsAgain));
        AppRun.click(settingsAgain, R.id.llLanguage);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView languages = sheet.findViewById(R.id.rvLanguage);
        AppRun.idle();
        // The test expects the entry at adapter position 5 to later read "Hindi" with locale "hi";
        // idling first makes sure the holder is bound.
        languages.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.llMain).performClick();
        AppRun.idle();
        // Picking a language also closes the sheet.
        assertFalse(sheet.isShowing());

        AppRun.drawer(dashboard, R.id.navigation_setting);
        Activity settingsLater = AppRun.next();
        assertEquals("Hindi", AppRun.text(settingsLater, R.id.tvLanguage));
        // Back from settings must land on the dashboard, which then carries both the new locale
        // and night mode.
        settingsLater.onBackPressed();
        Activity home = AppRun.next();
        assertTrue(home instanceof DashboardActivity);
        assertEquals("hi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(isNight(home));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_shareapp);
        // The text is not sent directly but wrapped in a chooser titled "Share with", with the
        // send intent as its EXTRA_INTENT.
        Intent chooser = AppRun.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + STORE_PAGE));
    }

    @Test
    public void rateAppOpensTheStoreOrItsWebPage() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_rateapp);
        // Before onlyBrowserFor, Robolectric records a started intent without resolving it, so the
        // first tap shows the market URI.
        assertEquals(Uri.parse("market://" + STORE_PAGE), AppRun.nextIntent().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/" + STORE_PAGE);
        // From here the market intent cannot start, so the second tap must fall back to the https
        // store page.
        onlyBrowserFor(web);
        AppRun.drawer(dashboard, R.id.navigation_rateapp);
        Intent rate = AppRun.nextIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(web, rate.getData());
    }

    @Test
    public void goLiveOpensTheReaderAppOrItsStorePage() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_golive);
        // With no reader app installed, the app opens the reader's market page as a new task.
        Intent store = AppRun.nextIntent();
        assertEquals(Uri.parse("market://details?id=com.selnotra.notestore"), store.getData());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The go-live fallback uses http, not https as the rate fallback does.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.selnotra.notestore");
        onlyBrowserFor(web);
        AppRun.drawer(dashboard, R.id.navigation_golive);
        assertEquals(web, AppRun.nextIntent().getData());

        // Once a launcher activity is registered for the reader package, the third tap opens that
        // activity directly instead of the store.
        ComponentName reader = new ComponentName("com.selnotra.notestore", "com.selnotra.notestore.SplashActivity");
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(reader);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(reader, launcher);
        AppRun.drawer(dashboard, R.id.navigation_golive);
        Intent open = AppRun.nextIntent();
        assertEquals(reader, open.getComponent());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** From now on only a browser for that address is installed: starting anything else fails. */
    private static void onlyBrowserFor(Uri address) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, address), browser);
        // checkActivities(true) makes startActivity throw for any intent that resolves to nothing,
        // which drives the fallbacks. It stays on for the rest of the test, so later starts must
        // resolve, like the reader activity added afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static boolean isNight(Activity activity) {
        // uiMode also holds the UI type bits, so only the night bits are compared after masking.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
