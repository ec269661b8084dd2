/*
 * Robolectric tests log in as the seeded author through AppRun, move from the dashboard to each
 * account screen, fill its fields and check both the screen's reaction and what the backend
 * stored, read back through AppRun.script, AppRun.download or AppRun.backendRows. Profile edits go
 * through EditProfileActivity; its photo and document screens return results that the tests fake
 * with receiveResult on the activity shadow, and the dashboard receives the profile's result code
 * the same way. The password, feedback, privacy, terms and about screens are reached from the
 * navigation drawer. Private helpers open the profile from the bottom navigation, fill the
 * password form, read a field's error and check whether a document icon shows the done drawable.
 */
package com.selnotra.bookpub.dashboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.FdImageDecoder;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.seller.UploadAuthorDocumentActivity;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The author's own account and the app's pages, run from the dashboard as the author uses them:
 * profile, identity documents, password, feedback, privacy/terms and about.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = FdImageDecoder.class)
public class AccountJobsTest extends AppTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    @Before
    public void setUp() {
        AppRun.grantStorageAndCamera();
    }

    @Test
    public void editProfileSavesAccountPhotoAndAuthorDetails() throws Exception {
        // logIn returns the dashboard activity, which stays open for the result delivered later.
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.click(dashboard, R.id.ivProfileImage);
        // The profile-image tap only records an intent; EditProfileActivity is launched from it,
        // and the same intent is used later to send the profile's result back.
        Intent edit = AppRun.nextIntent();
        EditProfileActivity profile = AppRun.launch(EditProfileActivity.class, edit);
        // The form is edited only once the stored education value appears, which shows the
        // server's profile has filled it.
        AppRun.waitUntil("the author profile", () -> AppRun.text(profile, R.id.edteducation).equals("M.A. Literature"));

        AppRun.type(profile, R.id.edtProfileName, "Asha Rao");
        AppRun.type(profile, R.id.tvUsername, "asharao");
        AppRun.type(profile, R.id.edtContactNo, "9111111111");
        AppRun.type(profile, R.id.edteducation, "Ph.D. Linguistics");
        AppRun.type(profile, R.id.edtdesignation, "Novelist");
        AppRun.type(profile, R.id.edtAddress, "7 Hill Street, Nashik");
        AppRun.type(profile, R.id.edtbankdetails, "Account 999, IFSC TEST0000009");
        AppRun.click(profile, R.id.camera);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The picker must be started with ImagePicker's request code, or the activity's result
        // handling would not match the reply.
        assertEquals(ImagePicker.mPickImageRequestCode, pick.requestCode);
        File photo = new File(profile.getFilesDir(), "me.png");
        Files.write(photo.toPath(), PNG);
        // The PNG is written into the app's files directory and handed back as a file URI in the
        // result data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A document screen opened and left before saving keeps the picked photo.
        AppRun.click(profile, R.id.panlayout);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // Submit is an options menu item, so it is clicked through the activity shadow and not as
        // a view.
        shadowOf(profile).clickMenuItem(R.id.submit);
        AppRun.waitUntil("the profile saved", profile::isFinishing);
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        // The stored author record is polled until it contains the new designation, not read once.
        AppRun.waitUntil("the author details stored", () -> AppRun.script("load_author_data.php", "user_id", "32").contains("Novelist"));
        // The profile image address the app keeps must serve exactly the uploaded PNG bytes.
        assertArrayEquals(PNG, AppRun.download(GranthApp.getProfile()));

        // The dashboard gets the profile's result code for the original intent, and the name it
        // shows must then be the saved one.
        shadowOf(dashboard).receiveResult(edit, shadowOf(profile).getResultCode(), null);
        assertEquals("Asha Rao", AppRun.text(dashboard, R.id.tvUserName));

        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigationnew)).setSelectedItemId(R.id.navigation_store);
        Activity reopened = AppRun.next();
        AppRun.waitUntil("the saved profile", () -> AppRun.text(reopened, R.id.edteducation).equals("Ph.D. Linguistics"));
        assertEquals("Asha Rao", AppRun.text(reopened, R.id.edtProfileName));
        assertEquals("asharao", AppRun.text(reopened, R.id.tvUsername));
        assertEquals("9111111111", AppRun.text(reopened, R.id.edtContactNo));
        assertEquals("Novelist", AppRun.text(reopened, R.id.edtdesignation));
        assertEquals("7 Hill Street, Nashik", AppRun.text(reopened, R.id.edtAddress));
        assertEquals("Account 999, IFSC TEST0000009", AppRun.text(reopened, R.id.edtbankdetails));
    }

    @Test
    public void editProfileRefusesMissingValues() {
        Activity profile = openProfile(AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD));
        // The value "not available" is refused like an empty education, with an error on that
        // field.
        AppRun.type(profile, R.id.edteducation, "not available");
        shadowOf(profile).clickMenuItem(R.id.submit);
        assertEquals("Enter your education", error(profile, R.id.edteducation));

        // A second submit, after the name is cleared, must show the name's error.
        AppRun.type(profile, R.id.edtProfileName, "");
        shadowOf(profile).clickMenuItem(R.id.submit);
        assertEquals(profile.getString(R.string.error_name), error(profile, R.id.edtProfileName));
    }

    @Test
    public void uploadedDocumentShowsOnTheProfile() throws Exception {
        Activity profile = openProfile(AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD));
        // The PAN layout starts the document screen for a result; its intent is kept so the
        // upload's result code can be returned to the profile.
        AppRun.click(profile, R.id.panlayout);
        ShadowActivity.IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        UploadAuthorDocumentActivity upload = AppRun.launch(UploadAuthorDocumentActivity.class, open.intent);

        AppRun.click(upload, R.id.btnuploadchoose);
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        File pan = new File(upload.getCacheDir(), "pan.png");
        Files.write(pan.toPath(), PNG);
        // A content URI from the app's FileProvider authority is returned, not a file URI.
        Uri content = FileProvider.getUriForFile(upload, "com.selnotra.bookpub.provider", pan);
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
        AppRun.click(upload, R.id.btnupload);
        AppRun.waitUntil("the upload", upload::isFinishing);

        // Forwarding the upload's result must make the profile mark the PAN icon as uploaded.
        shadowOf(profile).receiveResult(open.intent, shadowOf(upload).getResultCode(), null);
        AppRun.waitUntil("the PAN card shown as uploaded", () -> shownAsUploaded(profile, R.id.imgpan));
        // The other two document icons must stay unmarked.
        assertFalse(shownAsUploaded(profile, R.id.imgaadhar));
        assertFalse(shownAsUploaded(profile, R.id.imgcertificate));
        // The regex pulls the pan file name out of the JSON reply; if that key is missing, the
        // whole reply remains and the endsWith check fails with it as the message.
        String stored = AppRun.script("load_author_data.php", "user_id", "32").replaceAll(".*\"pan\":\"([^\"]*)\".*", "$1");
        assertTrue(stored, stored.endsWith(".png"));
        // The file must be served from the uploads/authordocuments folder under the base URL with
        // the same bytes.
        assertArrayEquals(PNG, AppRun.download(Constants.base_url + "uploads/authordocuments/" + stored));
    }

    @Test
    public void changedPasswordLogsIn() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // drawer selects the navigation item, and AppRun.next returns the screen it started.
        AppRun.drawer(dashboard, R.id.navigation_changepwd);
        Activity change = AppRun.next();
        assertTrue(change instanceof ChangePasswordActivity);
        changePassword(change, AppRun.AUTHOR_PASSWORD, "fresh-pass-1", "fresh-pass-1");
        AppRun.waitUntil("the password changed", change::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password must reach the dashboard.
        assertTrue(AppRun.logIn(AppRun.AUTHOR_EMAIL, "fresh-pass-1") instanceof DashboardActivity);
    }

    @Test
    public void changePasswordRefusesWrongOldPasswordAndMismatch() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_changepwd);
        Activity change = AppRun.next();
        changePassword(change, AppRun.AUTHOR_PASSWORD, "fresh-pass-1", "fresh-pass-2");
        // A mismatch is caught on the form itself, shown as an error on the confirm field.
        assertEquals(change.getString(R.string.error_password_not_match), error(change, R.id.confirm_password));

        // A wrong old password is refused by a toast, and the form stays open.
        changePassword(change, "wrong-pass", "fresh-pass-1", "fresh-pass-1");
        AppRun.waitUntil("the refusal", () -> "The old password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The old password still logs in, so the refused attempts changed nothing.
        assertTrue(AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD) instanceof DashboardActivity);
    }

    @Test
    public void resetFormChangesPassword() {
        AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // ResetActivity is launched directly, not from the drawer, and must apply the same rules
        // as the change-password screen.
        ResetActivity reset = AppRun.launch(ResetActivity.class);
        changePassword(reset, AppRun.AUTHOR_PASSWORD, "fresh-pass-1", "fresh-pass-2");
        assertEquals(reset.getString(R.string.error_password_not_match), error(reset, R.id.confirm_password));
        changePassword(reset, "wrong-pass", "fresh-pass-1", "fresh-pass-1");
        AppRun.waitUntil("the refusal", () -> "The old password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        changePassword(reset, AppRun.AUTHOR_PASSWORD, "fresh-pass-1", "fresh-pass-1");
        AppRun.waitUntil("the password changed", reset::isFinishing);
        assertTrue(AppRun.logIn(AppRun.AUTHOR_EMAIL, "fresh-pass-1") instanceof DashboardActivity);
    }

    @Test
    public void feedbackIsStored() throws Exception {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_feedback);
        Activity feedback = AppRun.next();
        // The form opens prefilled with the logged-in author's name and email.
        assertEquals("Asha Writer", AppRun.text(feedback, R.id.tvName));
        assertEquals(AppRun.AUTHOR_EMAIL, AppRun.text(feedback, R.id.edtEmail));
        AppRun.type(feedback, R.id.tvMessage, "Please add a sales chart.");
        AppRun.click(feedback, R.id.btnSubmit);
        AppRun.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());

        // Exactly one feedback row must exist, holding user 32, the prefilled name and email, and
        // the typed message.
        List<Map<String, Object>> stored = AppRun.backendRows("SELECT user_id, name, email, comment FROM feedback");
        assertEquals(1, stored.size());
        assertEquals("32", String.valueOf(stored.get(0).get("user_id")));
        assertEquals("Asha Writer", stored.get(0).get("name"));
        assertEquals(AppRun.AUTHOR_EMAIL, stored.get(0).get("email"));
        assertEquals("Please add a sales chart.", stored.get(0).get("comment"));
    }

    @Test
    public void feedbackRefusesEmptyFields() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_feedback);
        Activity feedback = AppRun.next();
        // With the name prefilled, an empty message is refused; once a message is typed, an empty
        // name is refused.
        AppRun.click(feedback, R.id.btnSubmit);
        assertEquals(feedback.getString(R.string.error_feedback), error(feedback, R.id.tvMessage));
        AppRun.type(feedback, R.id.tvName, "");
        AppRun.type(feedback, R.id.tvMessage, "Hello");
        AppRun.click(feedback, R.id.btnSubmit);
        assertEquals(feedback.getString(R.string.error_name_required), error(feedback, R.id.tvName));
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // Each page loads its address into the webView1 WebView, and the WebView shadow records
        // the last URL loaded.
        AppRun.drawer(dashboard, R.id.navigation_privacy);
        Activity privacy = AppRun.next();
        assertEquals("https://publisher.example/privacy/",
                shadowOf((WebView) privacy.findViewById(R.id.webView1)).getLastLoadedUrl());
        AppRun.drawer(dashboard, R.id.navigation_termCondition);
        Activity terms = AppRun.next();
        assertEquals("https://publisher.example/terms/",
                shadowOf((WebView) terms.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.drawer(dashboard, R.id.navigation_aboutapp);
        Activity about = AppRun.next();
        // texts collects the text of the whole view tree, so the name, version and description can
        // appear anywhere on the screen.
        List<String> texts = AppRun.texts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("BookPub"));
        assertTrue(texts.toString(), texts.contains("Version 1.0"));
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.about_description)));
    }

    /**
     * Choosing the store tab of the bottom navigation opens the author profile; the wait on the
     * stored education value ensures the form has loaded before the caller edits it.
     */
    private static Activity openProfile(Activity dashboard) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigationnew)).setSelectedItemId(R.id.navigation_store);
        Activity profile = AppRun.next();
        AppRun.waitUntil("the author profile", () -> AppRun.text(profile, R.id.edteducation).equals("M.A. Literature"));
        return profile;
    }

    /**
     * Fills the old, new and confirm fields in that order, then taps the change button; callers
     * check the outcome.
     */
    private static void changePassword(Activity form, String old, String fresh, String confirm) {
        AppRun.type(form, R.id.oldpassword, old);
        AppRun.type(form, R.id.newpassword, fresh);
        AppRun.type(form, R.id.confirm_password, confirm);
        AppRun.click(form, R.id.changepwd);
    }

    /**
     * Returns null when the field has no error.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static boolean shownAsUploaded(Activity activity, int id) {
        // Compares the resource the ImageView's drawable was created from with doneicon, which
        // relies on the legacy graphics mode set on the class.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.doneicon;
    }

}
