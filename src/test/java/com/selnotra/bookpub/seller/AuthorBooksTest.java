/*
 * Robolectric tests of the author's side of the app: the approved and unpublished tabs on the
 * dashboard, the add-book form with its language, category and sub-category pickers, the upload
 * screen with a child screen for each part, and the edit form. Books are seeded through backend
 * scripts (insert_book.php via addBook, StoreData.approve, reject_book.php) and read back through
 * other scripts, so most assertions compare what a screen shows with the rows the backend holds.
 * dashboard() logs in the seed author and consumes the permission request that the dashboard
 * starts, so later checks of started activities see only the app's screens. pick and upload drive
 * child screens and hand their results back, as the system would.
 */
package com.selnotra.bookpub.seller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.FdImageDecoder;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.dashboard.PublishWithUs;
import com.selnotra.bookpub.utils.Constants;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** An author's books: the approved and unpublished tabs, adding a book, its uploads, editing it. */
@Config(qualifiers = "h1600dp",
        shadows = FdImageDecoder.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AuthorBooksTest extends AppTest {

    /**
     * Used as user_id when inserting and as author_id when querying. The tabs list these books for
     * the logged-in author, so it must be that author's id.
     */
    private static final String AUTHOR_ID = "32";
    /**
     * Used with shadowOf to read the activities the app started, and for a cache directory to
     * write picked files into.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void approvedTabListsOnlyApprovedBooksSearchesAndOpensABook() throws Exception {
        // Added before the dashboard opens and not yet approved, so the approved tab first shows
        // its empty text.
        int river = addBook("River Song", "150");
        DashboardActivity dashboard = dashboard();
        FragmentApproved approved = tab(dashboard, FragmentApproved.class);
        RecyclerView list = approved.getView().findViewById(R.id.rvAuthorBook);
        View empty = approved.getView().findViewById(R.id.nobooktext);
        AppRun.waitUntil("no approved book yet", () -> empty.getVisibility() == View.VISIBLE);
        // Books are approved after the tab has loaded, and setupPagination() reloads it.
        StoreData.approve(river);
        StoreData.approve(addBook("Mountain Echo", "0"));
        addBook("Still Pending", "10");
        approved.setupPagination(); // as a pull to refresh does
        // Two of the three books: "Still Pending" was never approved and must not appear.
        AppRun.waitUntil("the approved books", () -> rows(list) == 2);
        assertEquals(View.GONE, empty.getVisibility());
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("River Song") && texts.contains("Mountain Echo"));
        assertFalse(texts.toString(), texts.contains("Still Pending"));
        // The seed's maintenance notice is off.
        assertEquals(View.GONE, approved.getView().findViewById(R.id.layoutundermaintainance).getVisibility());

        ((TextView) approved.getView().findViewById(R.id.edt_search_books)).setText("rIVer");
        AppRun.idle();
        assertEquals(1, rows(list));
        assertTrue(AppRun.texts(list).contains("River Song"));

        // In the approved tab this button opens the book page with an int book_id. In the
        // unpublished tab the same id deletes the book instead.
        list.getChildAt(0).findViewById(R.id.btnviewbook).performClick();
        Intent page = AppRun.nextIntent();
        assertEquals(BookDescriptionNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(river, page.getIntExtra("book_id", 0));
        BookDescriptionNewActivity book = AppRun.launch(BookDescriptionNewActivity.class, page);
        AppRun.waitUntil("the book's page", () -> AppRun.text(book, R.id.tvBookName).equals("River Song"));
    }

    @Test
    public void bothTabsShowTheMaintenanceNotice() throws Exception {
        // The maintenance row is the backend's own setting; no call of the app changes it.
        AppRun.backend().setMaintenance("2025-06-01 10:00:00", "2025-06-01 12:30:00", "1", "0");
        DashboardActivity dashboard = dashboard();
        // Built from the two times passed to setMaintenance.
        String notice = "Attention: App will be under Maintainance from 2025-06-01 10:00:00 to 2025-06-01 12:30:00";
        // Each tab is awaited on its own, as each fragment loads the notice itself.
        for (Fragment tab : new Fragment[]{tab(dashboard, FragmentApproved.class), tab(dashboard, FragmentDisapproved.class)}) {
            View view = tab.getView();
            AppRun.waitUntil("the notice", () -> view.findViewById(R.id.layoutundermaintainance).getVisibility() == View.VISIBLE);
            assertEquals(notice, ((TextView) view.findViewById(R.id.txtundermaintainance)).getText().toString());
        }
    }

    @Test
    public void unpublishedTabShowsPendingAndRejectedBooksAndDeletes() throws Exception {
        int pending = addBook("Draft Tales", "20");
        int rejected = addBook("Blurry Cover", "30");
        // The reason given here shows in the row as "Book Reject: <reason> and upload new book.".
        AppRun.script("reject_book.php", "book_id", "" + rejected, "reason", "cover unreadable");
        // Approved, so it belongs to the other tab and must not appear here.
        StoreData.approve(addBook("In The Store", "40"));

        DashboardActivity dashboard = dashboard();
        FragmentDisapproved unpublished = tab(dashboard, FragmentDisapproved.class);
        RecyclerView list = unpublished.getView().findViewById(R.id.rvAuthorBook);
        AppRun.waitUntil("the unpublished books", () -> rows(list) == 2);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("Draft Tales") && texts.contains("Blurry Cover"));
        assertTrue(texts.toString(), texts.contains("Book Reject: cover unreadable and upload new book."));
        assertFalse(texts.toString(), texts.contains("In The Store"));
        // The pending book, searched, shows no rejection in a row the rejected book had.
        TextView search = unpublished.getView().findViewById(R.id.edt_search_books);
        search.setText("draft");
        AppRun.idle();
        List<String> found = AppRun.texts(list);
        assertTrue(found.toString(), found.contains("Draft Tales") && !found.contains("Book Reject: cover unreadable and upload new book."));
        // Clearing the search brings both rows back, so row() can find each book by name below.
        search.setText("");
        AppRun.idle();

        View rejectedRow = row(list, "Blurry Cover");
        // Tapping the rejected row starts nothing. Only the pending row's intent is found, and
        // after it the queue is empty.
        rejectedRow.findViewById(R.id.iBookDetail_llMain).performClick();
        AppRun.idle();
        View pendingRow = row(list, "Draft Tales");
        pendingRow.findViewById(R.id.iBookDetail_llMain).performClick();
        Intent upload = AppRun.nextIntent();
        assertEquals(BookUploadActivity.class.getName(), upload.getComponent().getClassName());
        // On this path the upload screen receives book_id as a string extra.
        assertEquals("" + pending, upload.getStringExtra("book_id"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // In this tab the button deletes the book. The backend then returns "[]" for it, and the
        // list drops to one row.
        row(list, "Draft Tales").findViewById(R.id.btnviewbook).performClick();
        Dialog done = waitForDialog();
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("Successfully Deleted"));
        confirm(done);
        AppRun.waitUntil("the list without the deleted book", () -> rows(list) == 1);
        assertEquals("Blurry Cover", ((TextView) list.getChildAt(0).findViewById(R.id.aProfile_txtBookname)).getText().toString());
        assertEquals("[]", AppRun.script("load_particular_book_data.php", "book_id", "" + pending));
    }

    @Test
    public void addNewBookThroughThePickersLeadsToItsUploadScreen() throws Exception {
        DashboardActivity dashboard = dashboard();
        // This dashboard button opens the add-book form.
        AppRun.click(dashboard, R.id.ivCarts);
        PublishWithUs form = (PublishWithUs) AppRun.next();

        AppRun.click(form, R.id.edt_book_language);
        pick(AppRun.next(), R.id.rvAuthorBook, "English");
        AppRun.click(form, R.id.txtselectcategory);
        pick(AppRun.next(), R.id.rvCategory, "Education");
        AppRun.click(form, R.id.txtselectsubcategory);
        Activity subCategories = AppRun.next();
        // The sub-category picker is given the chosen category's id as a string extra, "3" for
        // Education.
        assertEquals("3", subCategories.getIntent().getStringExtra("categoryid"));
        pick(subCategories, R.id.rvCategory, "Exam Preparation");
        assertEquals("English", AppRun.text(form, R.id.edt_book_language));
        assertEquals("Education", AppRun.text(form, R.id.txtselectcategory));
        assertEquals("Exam Preparation", AppRun.text(form, R.id.txtselectsubcategory));

        AppRun.type(form, R.id.edt_book_name, "Algebra Steps");
        AppRun.type(form, R.id.edt_book_title, "Algebra for class ten");
        AppRun.type(form, R.id.edt_book_publisher, "Lake Press");
        AppRun.type(form, R.id.edt_book_description, "Worked examples");
        AppRun.type(form, R.id.edt_book_price, "250");
        AppRun.type(form, R.id.edt_book_discount, "10");
        // Sending shows a progress dialog first; waitForDialog waits past it for the SweetAlert
        // answer.
        AppRun.click(form, R.id.upload_button);
        Dialog done = waitForDialog();
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains(
                "Book details successfully added Please add front cover and book to get approval"));
        confirm(done);
        // Confirming closes the form and opens the upload screen for the new book.
        assertTrue(form.isFinishing());
        Intent upload = AppRun.nextIntent();
        assertEquals(BookUploadActivity.class.getName(), upload.getComponent().getClassName());

        // The first row is the new book, since the author has no other unpublished book in this
        // test. status "0" is how the new book is stored.
        JSONObject book = new JSONArray(AppRun.script("load_author_disapproved_books.php", "author_id", AUTHOR_ID)).getJSONObject(0);
        assertEquals(book.getString("book_id"), upload.getStringExtra("book_id"));
        assertEquals("Algebra Steps", book.getString("name"));
        assertEquals("Algebra for class ten", book.getString("title"));
        assertEquals("250", book.getString("price"));
        assertEquals("10", book.getString("discount"));
        assertEquals("0", book.getString("status"));
        JSONObject kind = new JSONArray(AppRun.script("loadbookcategory.php", "book_id", book.getString("book_id"))).getJSONObject(0);
        assertEquals("English", kind.getString("language_name"));
        assertEquals("Education", kind.getString("cat_name"));
        assertEquals("Exam Preparation", kind.getString("subcat_name"));

        // A second form starts without the first book's picks.
        AppRun.click(dashboard, R.id.ivCarts);
        PublishWithUs next = (PublishWithUs) AppRun.next();
        AppRun.type(next, R.id.edt_book_name, "Geometry Steps");
        AppRun.type(next, R.id.edt_book_title, "Geometry for class ten");
        AppRun.click(next, R.id.upload_button);
        assertEquals("Please enter book language", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new JSONArray(AppRun.script("load_author_disapproved_books.php", "author_id", AUTHOR_ID)).length());
    }

    @Test
    public void addNewBookFormRefusesMissingFields() throws Exception {
        DashboardActivity dashboard = dashboard();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // The drawer item opens the same form as the dashboard button.
        drawer.getMenu().performIdentifierAction(R.id.navigation_add_newbook, 0);
        PublishWithUs form = (PublishWithUs) AppRun.next();

        // Fields are checked in order (name, title, language), and each press reports only the
        // first missing one.
        AppRun.click(form, R.id.upload_button);
        assertEquals("Please enter book name", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.edt_book_name, "Half Done");
        AppRun.click(form, R.id.upload_button);
        assertEquals("Please enter book title", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.edt_book_title, "Half done title");
        AppRun.click(form, R.id.upload_button);
        assertEquals("Please enter book language", ShadowToast.getTextOfLatestToast());
        // The sub-category picker will not open before a category is chosen.
        AppRun.click(form, R.id.txtselectsubcategory);
        assertEquals("Select category first", ShadowToast.getTextOfLatestToast());
        // Nothing is started, the form stays open, and no book reaches the backend.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals("[]", AppRun.script("load_author_disapproved_books.php", "author_id", AUTHOR_ID));
    }

    @Test
    public void uploadCoversAndFilesMarksEachPartUploaded() throws Exception {
        int bookId = addBook("Sea Glass", "99");
        // The book id is passed as a string extra, as the unpublished tab passes it.
        BookUploadActivity screen = AppRun.launch(BookUploadActivity.class,
                new Intent(app, BookUploadActivity.class).putExtra("book_id", "" + bookId));
        // The parts layout is shown only after the book's data arrives.
        AppRun.waitUntil("the book's parts", () -> screen.findViewById(R.id.layoutmain).getVisibility() == View.VISIBLE);
        assertEquals("Add front cover", AppRun.text(screen, R.id.txtfrontcover));

        // The two images are encoded differently, so the front and back downloads can be told
        // apart.
        byte[] front = png("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        upload(screen, R.id.addfrontcoverlayout, "front.png", front);
        AppRun.waitUntil("the front cover marked", () -> AppRun.text(screen, R.id.txtfrontcover).equals("Book Front Cover"));
        assertEquals("Add back cover", AppRun.text(screen, R.id.txtaddbackcover));
        byte[] back = png("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        upload(screen, R.id.addbackcoverlayout, "back.png", back);
        AppRun.waitUntil("the back cover marked", () -> AppRun.text(screen, R.id.txtaddbackcover).equals("Book Back Cover"));

        byte[] sample = "%PDF-1.4 sample pages".getBytes(StandardCharsets.UTF_8);
        upload(screen, R.id.addsamplelayout, "sample.pdf", sample);
        AppRun.waitUntil("the sample marked", () -> AppRun.text(screen, R.id.txtsamplebook).equals("Book Sample File"));
        assertEquals("Add complete book file", AppRun.text(screen, R.id.txtcompletebook));
        // EPUB is chosen before the complete file, and the stored file_path is later checked to
        // end in ".epub".
        screen.findViewById(R.id.radioEpub).performClick();
        byte[] complete = "PK epub whole book".getBytes(StandardCharsets.UTF_8);
        upload(screen, R.id.addcompletelayout, "book.epub", complete);
        AppRun.waitUntil("the complete file marked", () -> AppRun.text(screen, R.id.txtcompletebook).equals("Book Complete File"));
        // The status text once all four parts are in.
        assertEquals("Your book will be approved soon.", AppRun.text(screen, R.id.txtbookstatus));

        // Each stored name is fetched from its own uploads folder under base_url and must match
        // the uploaded bytes exactly.
        JSONObject book = new JSONArray(AppRun.script("load_particular_book_data.php", "book_id", "" + bookId)).getJSONObject(0);
        assertArrayEquals(front, AppRun.download(Constants.base_url + "uploads/front-image/" + book.getString("front_cover")));
        assertArrayEquals(back, AppRun.download(Constants.base_url + "uploads/back-image/" + book.getString("back_cover")));
        assertTrue(book.getString("file_sample_path").endsWith(".pdf"));
        assertArrayEquals(sample, AppRun.download(Constants.base_url + "uploads/sample-file/" + book.getString("file_sample_path")));
        assertTrue(book.getString("file_path").endsWith(".epub"));
        assertArrayEquals(complete, AppRun.download(Constants.base_url + "uploads/file-path/" + book.getString("file_path")));
    }

    @Test
    public void uploadScreenShowsTheRejectionReason() throws Exception {
        int bookId = addBook("Faded Print", "45");
        AppRun.script("reject_book.php", "book_id", "" + bookId, "reason", "file is not readable");
        BookUploadActivity screen = AppRun.launch(BookUploadActivity.class,
                new Intent(app, BookUploadActivity.class).putExtra("book_id", "" + bookId));
        // The status text arrives after loading, so it is awaited before the exact reason is
        // compared.
        AppRun.waitUntil("the book's status", () -> AppRun.text(screen, R.id.txtbookstatus).startsWith("Book rejected"));
        assertEquals("Book rejected: file is not readable", AppRun.text(screen, R.id.txtbookstatus));
    }

    @Test
    public void editApprovedBookShowsTheChangeInTheListAndOnItsPage() throws Exception {
        int bookId = addBook("Old Harbour", "100");
        StoreData.approve(bookId);
        // A second approved book, used at the end for the edit form of another book.
        StoreData.approve(addBook("Calm Bay", "80"));
        DashboardActivity dashboard = dashboard();
        RecyclerView list = tab(dashboard, FragmentApproved.class).getView().findViewById(R.id.rvAuthorBook);
        AppRun.waitUntil("the approved books", () -> rows(list) == 2);
        row(list, "Old Harbour").findViewById(R.id.btneditbook).performClick();
        Activity edit = AppRun.next();
        assertTrue(edit.getClass().getName(), edit instanceof EditMyBook);
        // addBook's language 2, category 1 and sub-category 2 show here as English, Fiction and
        // Short Stories. The category is awaited because it loads after the screen opens.
        AppRun.waitUntil("the book's kind", () -> AppRun.text(edit, R.id.txtselectcategory).equals("Fiction"));
        assertEquals("Short Stories", AppRun.text(edit, R.id.txtselectsubcategory));
        assertEquals("English", AppRun.text(edit, R.id.edt_book_language));
        assertEquals("Old Harbour", AppRun.text(edit, R.id.edt_book_name));
        assertEquals("Lake Press", AppRun.text(edit, R.id.edt_book_publisher));

        AppRun.type(edit, R.id.edt_book_name, "New Harbour");
        AppRun.type(edit, R.id.edt_book_price, "120");
        AppRun.click(edit, R.id.edt_book_language);
        pick(AppRun.next(), R.id.rvAuthorBook, "Hindi");
        AppRun.click(edit, R.id.txtselectcategory);
        pick(AppRun.next(), R.id.rvCategory, "Non-Fiction");
        AppRun.click(edit, R.id.txtselectsubcategory);
        pick(AppRun.next(), R.id.rvCategory, "Biography");
        // Name, price and all three picks change; the backend is then checked for the new picks.
        AppRun.click(edit, R.id.upload_button);
        Dialog done = waitForDialog();
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("Book details successfully updated."));
        confirm(done);
        assertTrue(edit.isFinishing());
        JSONObject kind = new JSONArray(AppRun.script("loadbookcategory.php", "book_id", "" + bookId)).getJSONObject(0);
        assertEquals("Hindi", kind.getString("language_name"));
        assertEquals("Non-Fiction", kind.getString("cat_name"));
        assertEquals("Biography", kind.getString("subcat_name"));

        // The author opens the app again: the approved list and the book's page have the new details.
        AppRun.launchApp();
        DashboardActivity again = (DashboardActivity) AppRun.next();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        RecyclerView newList = tab(again, FragmentApproved.class).getView().findViewById(R.id.rvAuthorBook);
        AppRun.waitUntil("the edited books", () -> rows(newList) == 2);
        View edited = row(newList, "New Harbour");
        // The price is shown with the rupee sign and a space.
        assertTrue(AppRun.texts(edited).toString(), AppRun.texts(edited).contains("₹ 120"));
        edited.findViewById(R.id.iBookDetail_llMain).performClick();
        Activity page = AppRun.next();
        AppRun.waitUntil("the book's page", () -> AppRun.text(page, R.id.tvBookName).equals("New Harbour"));

        // The other book's form with the stand-in down: neither its kind nor the languages load,
        // and it sends none of the first book's picks.
        AppRun.stop();
        row(newList, "Calm Bay").findViewById(R.id.btneditbook).performClick();
        Activity otherEdit = AppRun.next();
        AppRun.click(otherEdit, R.id.edt_book_language);
        // Only types in the language picker's search and picks nothing, so the form still has no
        // language.
        AppRun.type(AppRun.next(), R.id.edt_search_books, "hin");
        AppRun.click(otherEdit, R.id.upload_button);
        assertEquals("Please enter book language", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private DashboardActivity dashboard() {
        // Logs in the seed author; the started permission request is checked and removed from the
        // queue.
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // The system's permission request the dashboard makes as it opens (not a screen of the app).
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        return (DashboardActivity) dashboard;
    }

    /**
     * Returns the first attached fragment of the class. If none is attached yet, it fails with
     * AssertionError.
     */
    private static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        // Answers -1 while the list has no adapter, so a wait for any count of rows cannot pass
        // early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Compares the exact book name of each laid-out child only. On failure the error lists the
     * list's texts.
     */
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
        // The forms show a progress dialog while they send; the answer is a SweetAlert dialog.
        AppRun.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the OK of a SweetAlert dialog. */
    private static void confirm(Dialog dialog) {
        // The OK button's id comes from the SweetAlert library's own resources.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRun.waitUntil("the dialog to close", () -> !dialog.isShowing());
    }

    /** Picks the row with the label in a picker screen's list; the picker hands it back and closes. */
    private static void pick(Activity picker, int listId, String label) {
        RecyclerView list = picker.findViewById(listId);
        // The picker fills its list after loading, so the wait lasts until some row shows the
        // label.
        AppRun.waitUntil(label + " in the picker", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.texts(list.getChildAt(i)).contains(label)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRun.texts(row).contains(label)) {
                // The clickable view is either the row itself or a child with that id, depending
                // on the picker's row layout.
                View target = row.getId() == R.id.iCategorieslist_rvMain ? row : row.findViewById(R.id.iCategorieslist_rvMain);
                target.performClick();
                AppRun.idle();
                // After a pick the picker must be closing, handing the choice back to the form.
                assertTrue(picker.isFinishing());
                return;
            }
        }
    }

    /**
     * Taps a row of the upload screen, picks a file made with the bytes in the upload screen it
     * opens (the picker answers with its Uri), uploads it and hands the upload
     * screen's result back.
     */
    private void upload(BookUploadActivity screen, int rowId, String fileName, byte[] bytes) throws Exception {
        screen.findViewById(rowId).performClick();
        Intent request = AppRun.nextIntent();
        // The child screen is launched from the class named in the request, with the request
        // itself as its intent.
        Activity child = AppRun.launch(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        AppRun.click(child, R.id.btnuploadchoose);
        // The file chooser the child starts is answered with a Uri of a file holding the given
        // bytes.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = new File(app.getCacheDir(), fileName);
        Files.write(file.toPath(), bytes);
        shadowOf(child).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRun.click(child, R.id.btnupload);
        // The child closes once its upload is done, and its result must be RESULT_OK.
        AppRun.waitUntil("the upload", child::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // The child's result code and intent are handed back to the upload screen as the answer to
        // the original request.
        shadowOf(screen).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A 1x1 PNG of one colour. */
    private static byte[] png(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /** A new book of the seed author, made as the add-book form makes it; answers its id. */
    private static int addBook(String name, String price) throws Exception {
        // Every book gets the same language 2, category 1, sub-category 2, publisher and discount
        // "0"; its title is the name plus " title".
        String reply = AppRun.script("insert_book.php", "bookname", name, "booktitle", name + " title", "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "About " + name, "bookprice", price,
                "discountpercent", "0", "user_id", AUTHOR_ID, "category_id", "1", "sub_category_id", "2");
        // The reply is a JSON array whose first object carries the new book_id.
        return new JSONArray(reply).getJSONObject(0).getInt("book_id");
    }

}
