/*
 * Drives the login screen and the screens it opens through Robolectric against the backend,
 * checking both what the UI shows and the app-wide login state kept by GranthApp and default
 * shared preferences. Each test launches a screen or logs in through AppRun helpers, clicks views
 * by id, and waits with AppRun.waitUntil for asynchronous replies before it asserts on toasts,
 * field errors, dialogs and started activities. Robolectric only records an activity that is
 * started for a result and does not run it, so the Google and Facebook tests build the SDK's
 * screen by hand with sdkScreen and pass its result back to LoginActivity. The password-recovery
 * test reads each one-time code from System.out, which codeFromServerLog copies into a buffer
 * through TeeStream.
 */
package com.selnotra.bookpub.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Logging in, the social sign-in buttons, signing up and recovering a password. */
public class LoginJobsTest extends AppTest {

    /**
     * Application context, used to resolve the expected error strings and to read default shared
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void authorLogsIn() {
        // AppRun.logIn returns the activity reached after logging in, which must be the dashboard
        // for the seeded author.
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        assertTrue(dashboard.getClass().getName(), dashboard instanceof DashboardActivity);
        assertTrue(GranthApp.isLogin());
        // The seeded author has id 32, which GranthApp exposes both as the user's number and as a
        // string.
        assertEquals(32, (int) GranthApp.loginUser().getId());
        assertEquals("32", GranthApp.getId());
        assertEquals(AppRun.AUTHOR_EMAIL, GranthApp.getEmail());
        assertEquals("Asha Writer", GranthApp.getFullName());
        assertFalse(GranthApp.getAPIToken().isEmpty());
        assertEquals(GranthApp.getAPIToken(), GranthApp.loginUser().getApiToken());
        // Logging in also stores the user id as a string under author_id in default shared
        // preferences.
        assertEquals("32", PreferenceManager.getDefaultSharedPreferences(app).getString("author_id", null));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        AppRun.click(login, R.id.btnSignIn);
        // With both fields empty, the check here is the error on the email field.
        assertEquals(app.getString(R.string.error_username_required), error(login, R.id.edEmailId));

        AppRun.type(login, R.id.edEmailId, AppRun.AUTHOR_EMAIL);
        AppRun.click(login, R.id.btnSignIn);
        // Once the email is filled its error is gone, and the next click reports the missing
        // password instead.
        assertNull(error(login, R.id.edEmailId));
        assertEquals(app.getString(R.string.error_pwd_requires), error(login, R.id.edPassword));

        AppRun.type(login, R.id.edPassword, "wrong-password");
        AppRun.click(login, R.id.btnSignIn);
        // The server answers asynchronously, so the test waits for a toast rather than asserting
        // right after the click.
        AppRun.waitUntil("the server's refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("These credentials do not match our records.", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen open, starts no other activity and leaves the user
        // logged out.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(GranthApp.isLogin());
    }

    @Test
    public void googleSignInGoesAsFarAsGoogle() throws Exception {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        AppRun.click(login, R.id.imggooglesignin);
        // Takes the intent LoginActivity started for a result; under Robolectric nothing runs it
        // until the test does.
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                google.intent.getComponent().getClassName());
        // A dialog is showing while Google's answer is pending; the end of the test checks that it
        // is dismissed again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Google's sign-in screen finds no Google Play services here and answers at once.
        Activity hub = sdkScreen(login, google.intent);
        // The hub finishes during setup, so its result code and data are already recorded.
        assertTrue(hub.isFinishing());
        // receiveResult hands that result to LoginActivity for the same intent, as the system
        // would after the hub closes.
        shadowOf(login).receiveResult(google.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // Runs the main looper so the toast and the dialog dismissal that the result triggers have
        // happened.
        AppRun.idle();
        assertEquals("Technical error occured.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(GranthApp.isLogin());
    }

    @Test
    public void facebookSignInGoesAsFarAsFacebook() throws Exception {
        // A normal permission of the manifest, granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LoginActivity login = AppRun.launch(LoginActivity.class);
        AppRun.click(login, R.id.imgfbsignin);
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // The Facebook button starts FacebookActivity for a result.
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());

        // Facebook's screen opens its web log-in page; with no account here the user backs out.
        Activity screen = sdkScreen(login, facebook.intent);
        // The log-in page is shown in a dialog that holds a WebView, which find reaches by walking
        // the dialog's view tree.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        // getLastLoadedUrl gives the address the WebView was asked to load; only its start is
        // compared.
        assertTrue(shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
                .startsWith("https://m.facebook.com/"));
        // Backing out of the page dialog cancels the log-in and lets FacebookActivity finish with
        // a result.
        page.onBackPressed();
        AppRun.idle();
        assertTrue(screen.isFinishing());
        shadowOf(login).receiveResult(facebook.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRun.idle();
        // A cancelled Facebook log-in leaves no access token and no toast, and the user stays
        // logged out on the login screen.
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(GranthApp.isLogin());
    }

    @Test
    public void newAuthorSignsUpAndLogsIn() {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        AppRun.click(login, R.id.tvRegister);
        // AppRun.next takes the activity that the click started.
        Activity registration = AppRun.next();
        assertTrue(registration.getClass().getName(), registration instanceof RegistrationActivity);
        fillRegistration(registration, "new@bookpub.test", "secret12", "secret12");
        AppRun.click(registration, R.id.btnSignUp);
        // The registration screen finishes itself once the server accepts the account, setting
        // RESULT_OK.
        AppRun.waitUntil("the registration", registration::isFinishing);
        assertEquals("Registration successful. Please log in.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());

        // The new account logs in with the password just chosen; its full name is the name
        // fillRegistration typed.
        Activity dashboard = AppRun.logIn("new@bookpub.test", "secret12");
        assertTrue(dashboard.getClass().getName(), dashboard instanceof DashboardActivity);
        assertEquals("Ravi Pen", GranthApp.getFullName());
        // author_id is written for a fresh account too and equals the id GranthApp holds.
        assertEquals(GranthApp.getId(), PreferenceManager.getDefaultSharedPreferences(app).getString("author_id", null));
    }

    @Test
    public void signUpRefusesItsFormsMistakesAndATakenEmail() {
        RegistrationActivity registration = AppRun.launch(RegistrationActivity.class);
        AppRun.click(registration, R.id.btnSignUp);
        // An empty form is refused on the name field.
        assertEquals(app.getString(R.string.error_name), error(registration, R.id.edtName));

        // Each later step refills the whole form so that just one mistake is left in it.
        fillRegistration(registration, "not-an-email", "secret12", "secret12");
        AppRun.click(registration, R.id.btnSignUp);
        // A malformed address shows an error on the email field.
        assertEquals(app.getString(R.string.error_email), error(registration, R.id.edtEmail));

        fillRegistration(registration, "new@bookpub.test", "secret12", "secret13");
        AppRun.click(registration, R.id.btnSignUp);
        // Passwords that do not match are reported with a toast, not with a field error.
        assertEquals(app.getString(R.string.error_password_not_match), ShadowToast.getTextOfLatestToast());

        fillRegistration(registration, AppRun.AUTHOR_EMAIL, "secret12", "secret12");
        AppRun.click(registration, R.id.btnSignUp);
        // Only the server can tell that the address is taken, so the test waits for its message;
        // the screen stays open.
        AppRun.waitUntil("the server's refusal", () -> "The email has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(registration.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheCode() {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        AppRun.click(login, R.id.tvForgotPwd);
        Activity forgot = AppRun.next();
        assertTrue(forgot.getClass().getName(), forgot instanceof ForgotPwdActivity);
        AppRun.type(forgot, R.id.edtEmail, AppRun.AUTHOR_EMAIL);
        // The first code is captured while the click sends the reset request; the OTP screen opens
        // once the reply is handled.
        String first = codeFromServerLog(() -> AppRun.click(forgot, R.id.btnForgotPassword));
        Activity otp = AppRun.next();
        assertTrue(otp.getClass().getName(), otp instanceof OTPVerifyActivity);

        // Resending produces a second code, captured the same way.
        String second = codeFromServerLog(() -> AppRun.click(otp, R.id.txt_resend_sms));
        // The resend replaced the first code (another wrong code when the two happen to match).
        String wrong = first.equals(second) ? String.format("%04d", (Integer.parseInt(second) + 1) % 10000) : first;
        typeCode(otp, wrong);
        AppRun.click(otp, R.id.BtnConfirm);
        // A rejected code leaves the OTP screen open.
        AppRun.waitUntil("the refusal", () -> "The code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isFinishing());

        // The resent code is accepted and leads to the screen that sets a new password.
        typeCode(otp, second);
        AppRun.click(otp, R.id.BtnConfirm);
        Activity update = AppRun.next();
        assertTrue(update.getClass().getName(), update instanceof UpdatePasswordActivity);
        AppRun.type(update, R.id.newpassword, "fresh-pass");
        AppRun.type(update, R.id.confirm_password, "fresh-pass");
        AppRun.click(update, R.id.changepwd);
        AppRun.waitUntil("the new password", update::isFinishing);
        assertEquals("Your password has been updated. Please log in.", ShadowToast.getTextOfLatestToast());

        // A fresh login screen must now refuse the old password.
        LoginActivity old = AppRun.launch(LoginActivity.class);
        AppRun.type(old, R.id.edEmailId, AppRun.AUTHOR_EMAIL);
        AppRun.type(old, R.id.edPassword, AppRun.AUTHOR_PASSWORD);
        AppRun.click(old, R.id.btnSignIn);
        AppRun.waitUntil("the refusal of the old password",
                () -> "These credentials do not match our records.".equals(ShadowToast.getTextOfLatestToast()));
        // The new password logs in and reaches the dashboard.
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, "fresh-pass");
        assertTrue(dashboard.getClass().getName(), dashboard instanceof DashboardActivity);
    }

    /** Brings up the sign-in screen of a served SDK that the caller started for a result. */
    private static Activity sdkScreen(Activity caller, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The screen is built with the caller's own intent, so it sees the same action and extras.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
        // Sets the caller as the calling activity before setup, as a start for result would;
        // without it getCallingActivity returns null.
        shadowOf(screen.get()).setCallingActivity(caller.getComponentName());
        // setup drives create, start, post-create, resume and visible, so any answer the screen
        // gives during these is already recorded on return.
        return screen.setup().get();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null when no view has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the field shows no error, so assertNull can confirm that an error was
     * cleared.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Name, user name and mobile number are fixed; only the email and the two passwords vary
     * between calls.
     */
    private static void fillRegistration(Activity registration, String email, String password, String confirm) {
        AppRun.type(registration, R.id.edtName, "Ravi Pen");
        AppRun.type(registration, R.id.edtUserName, "ravi");
        AppRun.type(registration, R.id.edtEmail, email);
        AppRun.type(registration, R.id.edtMobileNo, "9000000100");
        AppRun.type(registration, R.id.edtPassword, password);
        AppRun.type(registration, R.id.edtConfirmPassword, confirm);
    }

    /**
     * Puts one character in each of the four digit fields; a code shorter than four characters
     * throws StringIndexOutOfBoundsException.
     */
    private static void typeCode(Activity otp, String code) {
        AppRun.type(otp, R.id.edDigit1, code.substring(0, 1));
        AppRun.type(otp, R.id.edDigit2, code.substring(1, 2));
        AppRun.type(otp, R.id.edDigit3, code.substring(2, 3));
        AppRun.type(otp, R.id.edDigit4, code.substring(3, 4));
    }

    /**
     * Runs the action with System.out captured (the backend stand-in writes a mailed code to its
     * log) and returns the code it wrote for the author.
     */
    private static String codeFromServerLog(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The author's email is quoted so its dots match literally, and the four digits after it
        // are captured as group 1.
        Pattern code = Pattern.compile("one-time code for " + Pattern.quote(AppRun.AUTHOR_EMAIL) + ": (\\d{4})");
        // Autoflush pushes each printed line through to the tee without waiting for an explicit
        // flush.
        System.setOut(new PrintStream(new TeeStream(out, log), true));
        try {
            action.run();
            // Waits for the code and then for the dialog to close, so the screen has handled the
            // reply before System.out is restored.
            AppRun.waitUntil("the code in the server log", () -> code.matcher(log.toString()).find());
            AppRun.waitUntil("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restoring in finally keeps a failed wait from leaving System.out redirected for
            // later tests.
            System.setOut(out);
        }
        // Runs the pattern again on the complete log and returns the first match, which the wait
        // has already shown to exist.
        Matcher found = code.matcher(log.toString());
        found.find();
        return found.group(1);
    }

    /** Writes to the console and to the captured log alike. */
    private static final class TeeStream extends OutputStream {
        /**
         * The stream System.out held before it was redirected.
         */
        private final PrintStream console;
        /**
         * Buffer that codeFromServerLog searches for the code.
         */
        private final ByteArrayOutputStream log;

        TeeStream(PrintStream console, ByteArrayOutputStream log) {
            this.console = console;
            this.log = log;
        }

        /**
         * synchronized keeps each write whole in both copies when several threads print at once.
         */
        @Override
        public synchronized void write(int b) {
            log.write(b);
            console.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            // The buffer gets the bytes first, so a console failure cannot keep them out of the
            // log.
            log.write(b, off, len);
            console.write(b, off, len);
        }
    }
}
