/*
 * Checks where the launcher sends the user: to login on a fresh install, to the author or admin
 * dashboard once logged in, and to the maintenance screen only when both maintenance flags are
 * "1". Logging out goes through logOut, which asserts the logout intent's flags, the cleared user
 * data and the next start's route, then returns a launched login screen. Every dashboard opening
 * first starts the system's permission request. skipPermissionRequest therefore takes that intent
 * off Robolectric's started-activity queue before a test reads the app's own next screen.
 */
package com.selnotra.bookpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.selnotra.bookpub.backend.BackendServer;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** Start and routing from the launcher, and logging out from the drawer. */
public class StartTest extends AppTest {

    /**
     * The Robolectric application context, used for strings and preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallGoesToLogin() {
        AppRun.launchApp();
        Activity next = AppRun.next();
        assertTrue(next.getClass().getName(), next instanceof LoginActivity);
        // The app's font, set through ViewPump/Calligraphy as GranthApp configures them.
        ShadowLegacyTypeface font = Shadow.extract(((TextView) next.findViewById(R.id.btnSignIn)).getTypeface());
        // ShadowLegacyTypeface keeps the family name the typeface was built from, so the asset
        // path proves the button got the app's font.
        assertEquals("fonts/googlesansregular.ttf", font.getFontDescription().getFamilyName());
    }

    @Test
    public void loggedInAuthorStartsOnDashboard() {
        AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // The dashboard's permission request is still queued after logIn, and dropping it lets
        // next() see the screen the launcher picks.
        skipPermissionRequest();
        AppRun.launchApp();
        Activity next = AppRun.next();
        assertTrue(next.getClass().getName(), next instanceof DashboardActivity);
    }

    @Test
    public void adminLogsInToAdminHomeAndStartsThere() {
        Activity home = AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        assertTrue(home.getClass().getName(), home instanceof DashboardActivityAdmin);
        skipPermissionRequest();
        AppRun.launchApp();
        Activity next = AppRun.next();
        assertTrue(next.getClass().getName(), next instanceof DashboardActivityAdmin);
    }

    @Test
    public void maintenanceNeedsBothFlags() throws Exception {
        BackendServer.Running backend = AppRun.backend();
        // With both flags "1", the launcher shows the maintenance screen with the from and to
        // times.
        backend.setMaintenance("2025-06-01 10:00:00", "2025-06-01 12:30:00", "1", "1");
        AppRun.launchApp();
        Activity next = AppRun.next();
        assertTrue(next.getClass().getName(), next instanceof UnderMaintainanceActivity);
        // The text is filled in after the server answers, so the test waits for the end time
        // before comparing the whole text.
        AppRun.waitUntil("the maintenance times", () -> AppRun.text(next, R.id.txtundermaintainance).contains("12:30"));
        assertEquals("App is under Maintainance from 2025-06-01 10:00:00 to 2025-06-01 12:30:00",
                AppRun.text(next, R.id.txtundermaintainance));

        // With the second flag "0", the notice alone does not stop the app, and the launcher goes
        // on to login.
        backend.setMaintenance("2025-06-01 10:00:00", "2025-06-01 12:30:00", "1", "0");
        AppRun.launchApp();
        Activity noticeOnly = AppRun.next();
        assertTrue(noticeOnly.getClass().getName(), noticeOnly instanceof LoginActivity);

        // With no server to answer the check, the app goes on as without maintenance.
        AppRun.stop();
        AppRun.launchApp();
        Activity noServer = AppRun.next();
        assertTrue(noServer.getClass().getName(), noServer instanceof LoginActivity);
    }

    @Test
    public void authorLogsOutAndRememberMeRefillsTheForm() {
        // Login goes through the form by hand so that Remember me can be ticked before signing in.
        LoginActivity login = AppRun.launch(LoginActivity.class);
        AppRun.type(login, R.id.edEmailId, AppRun.AUTHOR_EMAIL);
        AppRun.type(login, R.id.edPassword, AppRun.AUTHOR_PASSWORD);
        ((CheckBox) login.findViewById(R.id.chkRememberMe)).setChecked(true);
        AppRun.click(login, R.id.btnSignIn);
        Activity dashboard = AppRun.next();
        assertTrue(dashboard.getClass().getName(), dashboard instanceof DashboardActivity);

        LoginActivity again = logOut(dashboard);
        // Because Remember me was ticked, the form comes back with the box checked and both fields
        // filled, and signing in again works without typing.
        assertTrue(((CheckBox) again.findViewById(R.id.chkRememberMe)).isChecked());
        assertEquals("asha", AppRun.text(again, R.id.edEmailId));
        assertEquals(AppRun.AUTHOR_PASSWORD, AppRun.text(again, R.id.edPassword));
        AppRun.click(again, R.id.btnSignIn);
        Activity back = AppRun.next();
        assertTrue(back.getClass().getName(), back instanceof DashboardActivity);
    }

    @Test
    public void adminLogsOut() {
        LoginActivity login = logOut(AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD));
        // After the admin logs out, both fields are empty.
        assertEquals("", AppRun.text(login, R.id.edEmailId));
        assertEquals("", AppRun.text(login, R.id.edPassword));
    }

    /**
     * Logs out through the drawer's item and its confirmation, checks the login screen it opens,
     * the cleared user and the next start, and returns the login screen.
     */
    private LoginActivity logOut(Activity dashboard) {
        // The dashboard this logs out from has just opened, so its permission request is dropped
        // first.
        skipPermissionRequest();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.navigation_logout).isVisible());
        // performIdentifierAction runs the item's handler as a tap on the drawer entry would.
        drawer.getMenu().performIdentifierAction(R.id.navigation_logout, 0);
        AppRun.idle();
        // The latest dialog is the logout confirmation, checked by its message before it is
        // accepted.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_logout),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent intent = AppRun.nextIntent();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with both flags checks that both are set whatever else is set, so Back cannot
        // return to the cleared dashboard.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(GranthApp.isLogin());
        assertNull(SharedPrefUtils.getString(app, "user_detail", "user_data", null));
        // Logout removes the stored user data and resets author_id to "0" rather than deleting it.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app).getString("author_id", null));
        // The logout intent was only recorded, so it is launched here to get the login screen that
        // is returned.
        LoginActivity login = AppRun.launch(LoginActivity.class, intent);

        // A later start must route to login too, which shows the session is gone.
        AppRun.launchApp();
        Activity next = AppRun.next();
        assertTrue(next.getClass().getName(), next instanceof LoginActivity);
        return login;
    }

    /** Takes the system's permission request that a dashboard makes as it opens (not a screen of the app). */
    public static void skipPermissionRequest() {
        // getNextStartedActivity removes the intent from the queue, and the action check fails
        // loudly if the dashboard made no permission request. The method is public so other tests
        // can use it.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
    }
}
