/*
 * Robolectric tests drive a book's page end to end against a backend reached through AppRun.
 * Helper methods seed a book with AppRun.script calls (insert, then one upload per file), may
 * approve it through StoreData, then open BookDescriptionNewActivity with a book_id extra and wait
 * for its detail. Downloads are observed through the tasks that GranthApp.downloaderPlugin stores
 * for the book, matched by the file type "sample" or "purchased" and polled until they reach a
 * DownloadStatus. The tests then check the page's labels, progress bar and delete icon, the PDF
 * reader fragment found by its tag, the pop-up delete menu with its confirmation dialog, and the
 * video player's saved position.
 */
package com.selnotra.bookpub.books.bookDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.books.VideoWebViewActivity;
import com.selnotra.bookpub.seller.DisapprovedBooksAdminActivity;
import com.selnotra.bookpub.seller.ViewBookDescriptionNewActivity;
import com.selnotra.bookpub.utils.file_download.DownloadStatus;
import com.selnotra.bookpub.utils.file_download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Reading a book from its page: the sample and the complete file download, open by their kind
 * (PDF reader, video player) and are deleted from the page's menu; the same on the admin preview.
 */
public class ReadBookJobsTest extends AppTest {

    /**
     * The two contents differ, so the byte comparisons show whether the sample or the complete
     * file was stored.
     */
    public static final byte[] SAMPLE_PDF = "%PDF-1.4 sample pages".getBytes(StandardCharsets.UTF_8);
    public static final byte[] BOOK_PDF = "%PDF-1.4 all the pages".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() {
        AppRun.grantStorageAndCamera();
    }

    /**
     * A pending book of the seed author with its sample (none when null) and complete file
     * (booktype pdf, epub or video).
     */
    public static int pendingBook(String name, String price, String bookType, byte[] sample, byte[] complete) throws Exception {
        // The book is created for user 32 in category 1 with no subcategory, and its price is
        // passed as a string.
        String reply = AppRun.script("insert_book.php", "user_id", "32", "bookname", name, "booktitle", name, "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "About " + name, "bookprice", price,
                "discountpercent", "0", "category_id", "1", "sub_category_id", "0");
        // Every non-digit is stripped from the reply, so a reply such as {"id":57} becomes 57; any
        // other digit in the reply would be joined onto the id.
        int bookId = Integer.parseInt(reply.replaceAll("[^0-9]", ""));
        // A null sample uploads nothing, which leaves the book with only its complete file.
        if (sample != null) {
            upload(bookId, "0", bookType, sample);
        }
        // The complete file is always uploaded; a null here fails in the Base64 encoding.
        upload(bookId, "1", bookType, complete);
        return bookId;
    }

    /** The same, approved by the admin. */
    public static int approvedBook(String name, String price, String bookType, byte[] sample, byte[] complete) throws Exception {
        // Both files are uploaded before approval, so an approved book already has its files.
        int bookId = pendingBook(name, price, bookType, sample, complete);
        StoreData.approve(bookId);
        return bookId;
    }

    /** Uploads a book file; issample "0" is the sample, "1" the complete file. */
    public static void upload(int bookId, String isSample, String bookType, byte[] bytes) throws Exception {
        // The bytes travel Base64-encoded as a form field, and any reply other than "uploaded"
        // fails the calling test at once.
        assertEquals("uploaded", AppRun.script("upload_book_file.php", "book_id", String.valueOf(bookId), "issample", isSample,
                "booktype", bookType, "file", Base64.getEncoder().encodeToString(bytes)));
    }

    /** Opens a book's page as its openers do and waits for its detail. */
    public static BookDescriptionNewActivity openBookPage(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class);
        intent.putExtra("book_id", bookId);
        BookDescriptionNewActivity page = AppRun.launch(BookDescriptionNewActivity.class, intent);
        // The launch can return before the detail request finishes, so callers get the page only
        // after loaded sees the detail.
        loaded(page);
        return page;
    }

    /** Waits for a book page's detail: its views are shown before it arrives; the name is set with it. */
    public static void loaded(BookDescriptionNewActivity page) {
        // Both conditions are required: the name is filled when the detail arrives, and the
        // loading animation must also be gone.
        AppRun.waitUntil("the book detail", () -> !AppRun.text(page, R.id.tvBookName).isEmpty()
                && page.findViewById(R.id.loaddatagif).getVisibility() == View.GONE);
    }

    /** The stored download of a book's "sample" or "purchased" file, or null. */
    public static DownloadTask stored(int bookId, String fileType) {
        // Each call reloads the book's tasks from the downloader plugin, so repeated polls see the
        // latest status; the first task whose file type matches is returned.
        for (DownloadTask task : GranthApp.downloaderPlugin.loadTasksWithBookId(String.valueOf(bookId))) {
            if (task.getFileType().equals(fileType)) {
                return task;
            }
        }
        // Null means no download of that type is stored, as after the file is deleted from the
        // menu.
        return null;
    }

    /**
     * Polls until a task of the given type exists and has the given status; the lambda calls
     * stored twice, so each check reads fresh state twice.
     */
    public static void waitForStatus(int bookId, String fileType, int status) {
        AppRun.waitUntil(fileType + " status " + status,
                () -> stored(bookId, fileType) != null && stored(bookId, fileType).getStatus() == status);
    }

    /** With the server gone a book page's download fails: the bar goes and a tap downloads again. */
    public static void failsThenDownloadsAgain(Activity page, int button, int bookId, String fileType, String name) {
        // The backend is stopped first, so the next tap's download cannot reach it.
        AppRun.stop();
        AppRun.click(page, button);
        waitForStatus(bookId, fileType, DownloadStatus.FAILED);
        // The second tap comes only after the progress bar hides; its "Please wait" toast then
        // shows that a new download started.
        AppRun.waitUntil("the bar gone", () -> !page.findViewById(R.id.progressbarnew).isShown());
        AppRun.click(page, button);
        assertEquals("Please wait " + name + " is downloading", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the PDF reader over the activity and for the message it shows. */
    static BookChapterDialog pdfReader(FragmentActivity activity) {
        // The reader is looked up in the activity's fragment manager under BookChapterDialog.TAG,
        // then the wait continues until its load-failure toast appears.
        AppRun.waitUntil("the PDF reader", () -> activity.getSupportFragmentManager().findFragmentByTag(BookChapterDialog.TAG) != null);
        // String.valueOf turns a missing toast into "null", so the check stays false instead of
        // throwing while no toast exists.
        AppRun.waitUntil("the reader's message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to load pdf :"));
        return (BookChapterDialog) activity.getSupportFragmentManager().findFragmentByTag(BookChapterDialog.TAG);
    }

    /** Taps the item with the given title in the pop-up menu shown last. */
    static void tapPopupItem(String title) {
        // Robolectric's application shadow records the last PopupWindow that was shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up menu", popup);
        // The menu's ListView can sit anywhere inside the pop-up's content view, so it is found by
        // a depth-first search.
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem, and the match is on the exact title text.
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                // A null view is enough for performItemClick to call the list's item listener for
                // that position; the looper is then idled so the menu's action runs before the
                // method returns.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Searches children in order, depth first, and returns the first ListView found, or null when
     * the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an androidx AlertDialog
     * for the cast to pass, then idles the main looper so the button's handler runs.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    @Test
    public void sampleDownloadsThenOpensInPdfReaderFromDevice() throws Exception {
        // With a price of 150 and nobody logged in, nothing is bought.
        int bookId = approvedBook("Sea Tales", "150", "pdf", SAMPLE_PDF, BOOK_PDF);
        BookDescriptionNewActivity page = openBookPage(bookId);
        assertEquals("View My Book Sample", AppRun.text(page, R.id.btn_sample));
        // Bought by nobody, a priced book offers its sample only.
        assertEquals(View.GONE, page.findViewById(R.id.btn_read).getVisibility());

        AppRun.click(page, R.id.btn_sample);
        assertEquals("Please wait Sea Tales is downloading", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.progressbarnew).isShown());
        // The stored task is checked for COMPLETE first, and then the view is polled on its own.
        waitForStatus(bookId, "sample", DownloadStatus.COMPLETE);
        AppRun.waitUntil("the finished download", () -> page.findViewById(R.id.downloadcompleted).isShown());
        assertFalse(page.findViewById(R.id.progressbarnew).isShown());
        assertEquals("View Sample", AppRun.text(page, R.id.btn_sample));
        assertTrue(page.findViewById(R.id.iv_delete).isShown());
        DownloadTask sample = stored(bookId, "sample");
        // The file at the task's stored path must hold exactly the uploaded sample bytes.
        assertArrayEquals(SAMPLE_PDF, Files.readAllBytes(new File(sample.getFilePath()).toPath()));

        // Pressed again, the sample opens from the device in the PDF reader, which reaches its
        // renderer with the file (there is no native PDF renderer for this machine).
        AppRun.click(page, R.id.btn_sample);
        BookChapterDialog reader = pdfReader(page);
        assertEquals("Sea Tales", ((Toolbar) reader.getView().findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nativeOpenDocument"));

        // Opened again later, the page offers the stored sample without downloading it again.
        BookDescriptionNewActivity again = openBookPage(bookId);
        assertEquals("View Sample", AppRun.text(again, R.id.btn_sample));
        AppRun.click(again, R.id.btn_sample);
        // The same task id shows that the second page reused the stored download and did not queue
        // a new one.
        assertEquals(sample.getTaskId(), stored(bookId, "sample").getTaskId());
        // Closed at once, before its file loads half a second later.
        ((BookChapterDialog) again.getSupportFragmentManager().findFragmentByTag(BookChapterDialog.TAG)).dismiss();
        // Advancing the main looper by a full second lets the delayed load run after the
        // dismissal; the page must not finish because of it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(again.isFinishing());
    }

    @Test
    public void authorReadsOwnBookThenDeletesItFromTheMenu() throws Exception {
        int bookId = approvedBook("Sea Tales", "150", "pdf", SAMPLE_PDF, BOOK_PDF);
        // Logged in as its author, the read button works on this priced book with no purchase.
        AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        BookDescriptionNewActivity page = openBookPage(bookId);

        // The first tap downloads the complete file as type "purchased"; the second tap, once the
        // file is stored, opens the reader.
        AppRun.click(page, R.id.btn_read);
        waitForStatus(bookId, "purchased", DownloadStatus.COMPLETE);
        AppRun.waitUntil("the delete icon", () -> page.findViewById(R.id.iv_delete).isShown());
        File book = new File(stored(bookId, "purchased").getFilePath());
        assertArrayEquals(BOOK_PDF, Files.readAllBytes(book.toPath()));
        AppRun.click(page, R.id.btn_read);
        pdfReader(page);

        // The delete icon opens a pop-up menu, and its "Delete book" item asks for confirmation
        // before removing anything.
        AppRun.click(page, R.id.iv_delete);
        tapPopupItem("Delete book");
        confirm();
        assertEquals("File removed from storage.", ShadowToast.getTextOfLatestToast());
        // Deletion removes both the stored task and the file on disk, and hides the icon.
        assertNull(stored(bookId, "purchased"));
        assertFalse(book.exists());
        assertFalse(page.findViewById(R.id.iv_delete).isShown());

        // After the delete the book can be downloaded again, here with the server stopped so the
        // download fails.
        failsThenDownloadsAgain(page, R.id.btn_read, bookId, "purchased", "Sea Tales");
    }

    @Test
    public void adminPreviewReadsPendingBook() throws Exception {
        // Left pending rather than approved, so the book appears in the admin's list of books
        // awaiting approval.
        int bookId = pendingBook("Sea Tales", "150", "pdf", SAMPLE_PDF, BOOK_PDF);
        AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        DisapprovedBooksAdminActivity pending = AppRun.launch(DisapprovedBooksAdminActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = pending.findViewById(R.id.rvAuthorBook);
        // The list must hold exactly this one book.
        AppRun.waitUntil("the pending books", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.iBookDetail_llMain).performClick();
        // Tapping the row's main layout starts the preview, which AppRun.next returns.
        Activity preview = AppRun.next();
        assertTrue(preview.getClass().getName(), preview instanceof ViewBookDescriptionNewActivity);
        AppRun.waitUntil("the book detail", () -> AppRun.text(preview, R.id.tvBookName).equals("Sea Tales"));
        // The preview shows the read button even though nobody bought the book.
        assertTrue(preview.findViewById(R.id.btn_read).isShown());

        AppRun.click(preview, R.id.btn_read);
        waitForStatus(bookId, "purchased", DownloadStatus.COMPLETE);
        assertArrayEquals(BOOK_PDF, Files.readAllBytes(new File(stored(bookId, "purchased").getFilePath()).toPath()));
        AppRun.waitUntil("the delete icon", () -> preview.findViewById(R.id.iv_delete).isShown());
        AppRun.click(preview, R.id.btn_read);
        // The cast is needed because pdfReader looks the reader up in a FragmentActivity's
        // fragment manager.
        pdfReader((FragmentActivity) preview);
    }

    @Test
    public void videoPlaysDownloadedFileAndResumesWhereLeft() throws Exception {
        // Any bytes will do, because playback is checked through the VideoView shadow and no
        // frames are decoded.
        byte[] video = "video frames".getBytes(StandardCharsets.UTF_8);
        // A price of "0" makes the book free, and the same bytes serve as both sample and complete
        // file.
        int bookId = approvedBook("Sea Lessons", "0", "video", video, video);
        BookDescriptionNewActivity page = openBookPage(bookId);
        AppRun.click(page, R.id.btn_sample);
        waitForStatus(bookId, "sample", DownloadStatus.COMPLETE);
        // For a video book the finished sample's label reads "Watch Sample" and not "View Sample".
        AppRun.waitUntil("the sample label", () -> AppRun.text(page, R.id.btn_sample).equals("Watch Sample"));

        AppRun.click(page, R.id.btn_sample);
        // The tap only sends an intent, so the player activity is built from it by hand, which
        // lets the test drive its lifecycle.
        Intent play = AppRun.nextIntent();
        ActivityController<VideoWebViewActivity> first = Robolectric.buildActivity(VideoWebViewActivity.class, play).setup();
        VideoView view = first.get().findViewById(R.id.vdVw);
        // The shadow records the URI given to the VideoView; canonical paths are compared so two
        // spellings of the same file still match.
        File played = new File(android.net.Uri.parse(shadowOf(view).getVideoURIString()).getPath());
        assertEquals(new File(stored(bookId, "sample").getFilePath()).getCanonicalPath(), played.getCanonicalPath());
        assertTrue(view.isPlaying());
        // The position is set to 42000 ms before the player is paused, stopped and destroyed.
        view.seekTo(42000);
        first.pause().stop().destroy();

        // A second player built from the same intent must start at 42000, so the position outlives
        // the first activity.
        ActivityController<VideoWebViewActivity> second = Robolectric.buildActivity(VideoWebViewActivity.class, play).setup();
        assertEquals(42000, ((VideoView) second.get().findViewById(R.id.vdVw)).getCurrentPosition());
    }
}
