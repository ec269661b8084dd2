/*
 * Robolectric tests of the library screen, MyPurchasedBookNewActivity, and the sample, purchased
 * and downloaded lists it holds. Books are seeded on the backend with ReadBookJobsTest's helpers.
 * Downloads are started from a book page, and each test waits until the stored download record for
 * a book id and kind ("sample" or "purchased") reaches a status. The library is then opened,
 * either from the dashboard's bottom navigation or by launching it directly, and the tests check
 * rows, row icons, toasts, started intents and files on disk. The same stored records are read
 * before and after taps, to prove that a delete removes a record or that a retry replaces one.
 */
package com.selnotra.bookpub.library;

import static com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest.approvedBook;
import static com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest.failsThenDownloadsAgain;
import static com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest.openBookPage;
import static com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest.pendingBook;
import static com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest.stored;
import static com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest.waitForStatus;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.books.bookDetail.BookChapterDialog;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest;
import com.selnotra.bookpub.seller.ViewBookDescriptionNewActivity;
import com.selnotra.bookpub.utils.file_download.DownloadStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My library: the Samples, Purchased and Downloaded tabs and what a tap on a book does there. */
public class LibraryJobsTest extends AppTest {

    @Before
    public void setUp() {
        // Runs before every test, so the screens under test find these permissions already
        // granted.
        AppRun.grantStorageAndCamera();
    }

    /**
     * Collects the tab titles in order. The tests expect three tabs for a logged-in user and two
     * when nobody is logged in.
     */
    private static List<String> tabs(Activity library) {
        TabLayout tabLayout = library.findViewById(R.id.lib_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * Assumes the fragment's view already exists, which is why callers first wait for getView() to
     * be non-null.
     */
    private static RecyclerView rows(BookListFragment tab) {
        return tab.getView().findViewById(R.id.rvBookList);
    }

    /**
     * Looks only inside the first laid-out row, so it is used when one row is shown or when acting
     * on the top row.
     */
    private static View row(BookListFragment tab, int id) {
        return rows(tab).getChildAt(0).findViewById(id);
    }

    @Test
    public void tabsListDownloadsThatOpenAndDelete() throws Exception {
        byte[] epub = "epub sample".getBytes(StandardCharsets.UTF_8);
        // A book priced "0". The author downloads both its sample and its complete book from the
        // page below.
        int bookId = approvedBook("Sea Tales", "0", "epub", epub, "epub book".getBytes(StandardCharsets.UTF_8));
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        BookDescriptionNewActivity page = openBookPage(bookId);
        AppRun.click(page, R.id.btn_sample);
        // Each download is waited to COMPLETE before the next click, so the library later lists
        // finished files only.
        waitForStatus(bookId, "sample", DownloadStatus.COMPLETE);
        AppRun.click(page, R.id.btn_read);
        waitForStatus(bookId, "purchased", DownloadStatus.COMPLETE);

        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigationnew)).setSelectedItemId(R.id.navigation_mylibrary);
        // The activity started by selecting the bottom navigation item.
        MyPurchasedBookNewActivity library = (MyPurchasedBookNewActivity) AppRun.next();
        // Tabs are added after the screen starts, so the count is awaited before the titles are
        // compared.
        AppRun.waitUntil("the tabs", () -> tabs(library).size() == 3);
        assertEquals(Arrays.asList("Samples", "Purchased", "Downloaded"), tabs(library));

        // Samples: the downloaded sample, which a tap opens in the EPUB reader.
        AppRun.waitUntil("the samples", () -> rows(library.sampleFragment).getChildCount() == 1);
        assertEquals(Arrays.asList("Sea Tales"), AppRun.texts(rows(library.sampleFragment)));
        // A finished download shows the delete icon and hides the download icon; the
        // failed-download test checks the reverse.
        assertTrue(row(library.sampleFragment, R.id.ivDelete).isShown());
        assertFalse(row(library.sampleFragment, R.id.ivdownload).isShown());
        row(library.sampleFragment, R.id.iViewBook_cvBook).performClick();
        Intent reader = AppRun.nextIntent();
        // An EPUB row opens the folioreader reader, given the stored file's path as an extra.
        assertEquals("com.folioreader.ReaderActivity", reader.getComponent().getClassName());
        assertEquals(stored(bookId, "sample").getFilePath(), reader.getStringExtra("com.folioreader.BOOK_PATH"));

        // Purchased: the books the user bought (none).
        AppRun.waitUntil("the purchased tab", () -> library.purchasedFragment.getView() != null);
        assertTrue(AppRun.texts(library.purchasedFragment.getView()).contains("You have not purchased any book yet"));

        // Downloaded: the complete book, deleted with its file.
        ((TabLayout) library.findViewById(R.id.lib_tabs)).getTabAt(2).select();
        AppRun.waitUntil("the downloaded books", () -> library.downloadedFragment.getView() != null
                && rows(library.downloadedFragment).getChildCount() == 1);
        // The file path is captured now because the stored record is gone after the delete.
        File book = new File(stored(bookId, "purchased").getFilePath());
        row(library.downloadedFragment, R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("the emptied tab", () -> library.downloadedFragment.getView().findViewById(R.id.ll_no_data).isShown());
        assertTrue(AppRun.texts(library.downloadedFragment.getView()).contains("No books downloaded yet"));
        // A delete removes both the stored record and the file itself.
        assertNull(stored(bookId, "purchased"));
        assertFalse(book.exists());
    }

    @Test
    public void samplesDeletedInTurnLeaveNoRowsOrFiles() throws Exception {
        // Two free EPUB books with different sample bytes; only their samples are downloaded here.
        int[] bookIds = {approvedBook("Sea Tales", "0", "epub", "sea sample".getBytes(StandardCharsets.UTF_8), ReadBookJobsTest.BOOK_PDF),
                approvedBook("Lake Tales", "0", "epub", "lake sample".getBytes(StandardCharsets.UTF_8), ReadBookJobsTest.BOOK_PDF)};
        AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        List<File> files = new ArrayList<>();
        for (int bookId : bookIds) {
            AppRun.click(openBookPage(bookId), R.id.btn_sample);
            waitForStatus(bookId, "sample", DownloadStatus.COMPLETE);
            // Files are added in the same order as bookIds, so index i pairs a book with its file
            // in the final checks.
            files.add(new File(stored(bookId, "sample").getFilePath()));
        }
        MyPurchasedBookNewActivity library = AppRun.launch(MyPurchasedBookNewActivity.class);
        // Each pass waits for the list to reach the expected size (2, then 1) before deleting the
        // top row. This way the second delete never taps the row that the first delete is
        // removing.
        for (int shown : new int[]{2, 1}) {
            AppRun.waitUntil("the samples", () -> library.sampleFragment.getView() != null
                    && rows(library.sampleFragment).getChildCount() == shown);
            row(library.sampleFragment, R.id.ivDelete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppRun.waitUntil("the emptied tab", () -> rows(library.sampleFragment).getChildCount() == 0);
        for (int i = 0; i < bookIds.length; i++) {
            assertNull(stored(bookIds[i], "sample"));
            assertFalse(files.get(i).exists());
        }
    }

    /**
     * Registers a reader and reports a paid order of the book for them, as PaymentUtil reports a
     * successful payment (save-transaction, status 1); the reader's e-mail (password StoreData.READER_PASSWORD).
     */
    private static String readerWhoBought(int bookId, double price) throws Exception {
        // Registers a new reader and logs in, so the reply's api_token and id can place the order.
        String email = StoreData.reader("Ravi");
        JsonObject login = StoreData.login(email);
        StoreData.order(login.get("api_token").getAsString(), login.get("id").getAsInt(), bookId, price, 0, true, null);
        return email;
    }

    @Test
    public void purchasedBookDownloadsFromItsTabThenOpens() throws Exception {
        // A paid PDF book whose complete file is BOOK_PDF, checked byte for byte after the
        // download.
        int bookId = approvedBook("Sea Tales", "150", "pdf", ReadBookJobsTest.SAMPLE_PDF, ReadBookJobsTest.BOOK_PDF);
        Activity dashboard = AppRun.logIn(readerWhoBought(bookId, 150), StoreData.READER_PASSWORD);
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigationnew)).setSelectedItemId(R.id.navigation_mylibrary);
        MyPurchasedBookNewActivity library = (MyPurchasedBookNewActivity) AppRun.next();
        AppRun.waitUntil("the purchased books", () -> library.purchasedFragment.getView() != null
                && rows(library.purchasedFragment).getChildCount() == 1);
        assertEquals(Arrays.asList("Sea Tales"), AppRun.texts(rows(library.purchasedFragment)));
        // Bought but not downloaded yet, the row shows the download icon.
        assertTrue(row(library.purchasedFragment, R.id.ivdownload).isShown());

        // The first tap on a row that is not downloaded starts the download and shows a toast
        // naming the book.
        row(library.purchasedFragment, R.id.iViewBook_cvBook).performClick();
        AppRun.idle();
        assertEquals("Sea Tales downloading started", ShadowToast.getTextOfLatestToast());
        waitForStatus(bookId, "purchased", DownloadStatus.COMPLETE);
        assertArrayEquals(ReadBookJobsTest.BOOK_PDF, Files.readAllBytes(new File(stored(bookId, "purchased").getFilePath()).toPath()));
        // Once the download completes, the same row switches to the delete icon.
        AppRun.waitUntil("the row shown as downloaded", () -> rows(library.purchasedFragment).getChildCount() == 1
                && row(library.purchasedFragment, R.id.ivDelete).isShown());

        // A second tap on a downloaded PDF opens BookChapterDialog as a fragment, where the EPUB
        // sample started a reader activity.
        row(library.purchasedFragment, R.id.iViewBook_cvBook).performClick();
        AppRun.waitUntil("the PDF reader", () -> library.getSupportFragmentManager().findFragmentByTag(BookChapterDialog.TAG) != null);
    }

    @Test
    public void purchasedTabIsEmptiedForTheNextUser() throws Exception {
        int bookId = approvedBook("Sea Tales", "150", "pdf", ReadBookJobsTest.SAMPLE_PDF, ReadBookJobsTest.BOOK_PDF);
        Activity dashboard = AppRun.logIn(readerWhoBought(bookId, 150), StoreData.READER_PASSWORD);
        // The library is launched directly here, not through the bottom navigation.
        MyPurchasedBookNewActivity library = AppRun.launch(MyPurchasedBookNewActivity.class);
        AppRun.waitUntil("the buyer's book", () -> library.purchasedFragment.getView() != null
                && rows(library.purchasedFragment).getChildCount() == 1);

        // Logs out from the drawer and confirms the dialog, then a different new reader logs in.
        AppRun.drawer(dashboard, R.id.navigation_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        MyPurchasedBookNewActivity next = AppRun.launch(MyPurchasedBookNewActivity.class);
        AppRun.waitUntil("the purchased tab", () -> next.purchasedFragment.getView() != null);
        // The next user's library shows the empty message, so the first buyer's row is not carried
        // over.
        assertTrue(AppRun.texts(next.purchasedFragment.getView()).contains("You have not purchased any book yet"));
    }

    @Test
    public void failedDownloadShowsAsNotDownloadedAndRetries() throws Exception {
        // The admin previews a pending book and asks for its sample once the stand-in is down.
        int bookId = pendingBook("Sea Tales", "150", "pdf", "%PDF-1.4".getBytes(StandardCharsets.UTF_8),
                "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        // The admin previews the book through the seller-side detail screen, which takes the id as
        // an int extra.
        AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewBookDescriptionNewActivity.class);
        open.putExtra("book_id", bookId);
        ViewBookDescriptionNewActivity preview = AppRun.launch(ViewBookDescriptionNewActivity.class, open);
        AppRun.waitUntil("the book detail", () -> AppRun.text(preview, R.id.tvBookName).equals("Sea Tales"));
        failsThenDownloadsAgain(preview, R.id.btn_sample, bookId, "sample", "Sea Tales");
        // After the helper, the sample record is waited to FAILED, and its task id is kept for
        // comparison.
        waitForStatus(bookId, "sample", DownloadStatus.FAILED);
        String failedTask = stored(bookId, "sample").getTaskId();

        MyPurchasedBookNewActivity library = AppRun.launch(MyPurchasedBookNewActivity.class);
        // sampleFragment may still be null just after launch, hence the extra null check.
        AppRun.waitUntil("the samples", () -> library.sampleFragment != null && library.sampleFragment.getView() != null
                && rows(library.sampleFragment).getChildCount() == 1);
        // A failed download shows the download icon and no delete icon, like a row never
        // downloaded.
        assertTrue(row(library.sampleFragment, R.id.ivdownload).isShown());
        assertFalse(row(library.sampleFragment, R.id.ivDelete).isShown());

        // Tapping the failed row retries: a toast appears and the stored record gets a new task
        // id.
        row(library.sampleFragment, R.id.iViewBook_cvBook).performClick();
        AppRun.idle();
        assertEquals("Sea Tales downloading started", ShadowToast.getTextOfLatestToast());
        assertNotEquals(failedTask, stored(bookId, "sample").getTaskId());
        // The retry fails again, and the row keeps showing the download icon.
        waitForStatus(bookId, "sample", DownloadStatus.FAILED);
        AppRun.waitUntil("the row shown as not downloaded", () -> rows(library.sampleFragment).getChildCount() == 1
                && row(library.sampleFragment, R.id.ivdownload).isShown());
    }

    @Test
    public void loggedOutLibraryHasNoPurchasedTab() {
        // No one is logged in here, so the library has no Purchased tab and an empty Samples list.
        MyPurchasedBookNewActivity library = AppRun.launch(MyPurchasedBookNewActivity.class);
        assertEquals(Arrays.asList("Samples", "Downloaded"), tabs(library));
        AppRun.waitUntil("the samples", () -> library.sampleFragment.getView() != null);
        assertTrue(AppRun.texts(library.sampleFragment.getView()).contains("No samples found"));
    }
}
