package com.selnotra.bookpub.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.dashboard.PublishWithUs;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** An author's books: the approved and unpublished tabs, adding a book, its uploads, editing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AuthorBooksTest {

    private static final String AUTHOR_ID = "32";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        // A fresh process: no preferences file cached, no picker results left from another book.
        SharedPrefUtils.getSharedPreferences(app, "");
        PublishWithUs.languageid = PublishWithUs.categoryid = PublishWithUs.subcategoryid = null;
        EditMyBook.languageid = EditMyBook.categoryid = EditMyBook.subcategoryid = null;
    }

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void approvedTabListsOnlyApprovedBooksSearchesAndOpensABook() throws Exception {
        int river = addBook("River Song", "150");
        approve(river);
        approve(addBook("Mountain Echo", "0"));
        addBook("Still Pending", "10");

        DashboardActivity dashboard = dashboard();
        FragmentApproved approved = tab(dashboard, FragmentApproved.class);
        RecyclerView list = approved.getView().findViewById(R.id.rvAuthorBook);
        AppRun.waitUntil("the approved books", () -> rows(list) == 2);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("River Song") && texts.contains("Mountain Echo"));
        assertFalse(texts.toString(), texts.contains("Still Pending"));

        ((TextView) approved.getView().findViewById(R.id.edt_search_books)).setText("rIVer");
        AppRun.idle();
        assertEquals(1, rows(list));
        assertTrue(AppRun.texts(list).contains("River Song"));

        list.getChildAt(0).findViewById(R.id.btnviewbook).performClick();
        Intent page = AppRun.nextIntent();
        assertEquals(BookDescriptionNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(river, page.getIntExtra("book_id", 0));
        BookDescriptionNewActivity book = AppRun.launch(BookDescriptionNewActivity.class, page);
        AppRun.waitUntil("the book's page", () -> AppRun.text(book, R.id.tvBookName).equals("River Song"));
    }

    @Test
    public void unpublishedTabShowsPendingAndRejectedBooksAndDeletes() throws Exception {
        int pending = addBook("Draft Tales", "20");
        int rejected = addBook("Blurry Cover", "30");
        post("reject_book.php", "book_id", "" + rejected, "reason", "cover unreadable");
        approve(addBook("In The Store", "40"));

        DashboardActivity dashboard = dashboard();
        FragmentDisapproved unpublished = tab(dashboard, FragmentDisapproved.class);
        RecyclerView list = unpublished.getView().findViewById(R.id.rvAuthorBook);
        AppRun.waitUntil("the unpublished books", () -> rows(list) == 2);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("Draft Tales") && texts.contains("Blurry Cover"));
        assertTrue(texts.toString(), texts.contains("Book Reject: cover unreadable and upload new book."));
        assertFalse(texts.toString(), texts.contains("In The Store"));

        View rejectedRow = row(list, "Blurry Cover");
        rejectedRow.findViewById(R.id.iBookDetail_llMain).performClick();
        AppRun.idle();
        View pendingRow = row(list, "Draft Tales");
        pendingRow.findViewById(R.id.iBookDetail_llMain).performClick();
        Intent upload = AppRun.nextIntent();
        assertEquals(BookUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("" + pending, upload.getStringExtra("book_id"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        row(list, "Draft Tales").findViewById(R.id.btnviewbook).performClick();
        Dialog done = waitForDialog();
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("Successfully Deleted"));
        confirm(done);
        AppRun.waitUntil("the list without the deleted book", () -> rows(list) == 1);
        assertEquals("Blurry Cover", ((TextView) list.getChildAt(0).findViewById(R.id.aProfile_txtBookname)).getText().toString());
        assertEquals("[]", post("load_particular_book_data.php", "book_id", "" + pending));
    }

    // ---- helpers

    private DashboardActivity dashboard() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // The system's permission request the dashboard makes as it opens (not a screen of the app).
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        return (DashboardActivity) dashboard;
    }

    private static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.aProfile_txtBookname)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + AppRun.texts(list));
    }

    private static Dialog waitForDialog() {
        AppRun.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the OK of a SweetAlert dialog. */
    private static void confirm(Dialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRun.waitUntil("the dialog to close", () -> !dialog.isShowing());
    }

    /** A new book of the seed author, made as the add-book form makes it; answers its id. */
    private static int addBook(String name, String price) throws Exception {
        String reply = post("insert_book.php", "bookname", name, "booktitle", name + " title", "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "About " + name, "bookprice", price,
                "discountpercent", "0", "user_id", AUTHOR_ID, "category_id", "1", "sub_category_id", "2");
        return new JSONArray(reply).getJSONObject(0).getInt("book_id");
    }

    /** The admin's approval, as the admin's pending list sends it. */
    private static void approve(int bookId) throws Exception {
        assertEquals("uploaded", post("approve_book.php", "book_id", "" + bookId));
    }

    private static String post(String script, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(Constants.base_url + "sellerapp/" + script).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }
}
