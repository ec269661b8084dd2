/*
 * Walks the admin's review of pending books and checks its effect from the author's side. Books
 * are added over HTTP as pending, and the admin acts on them from the drawer's pending list.
 * Logging in as the author then shows where each book ended up. The private fragment helper finds
 * the approved, unpublished and store fragments inside the author's dashboard.
 */
package com.selnotra.bookpub.seller;

import static com.selnotra.bookpub.seller.JobSupport.AUTHOR_ID;
import static com.selnotra.bookpub.seller.JobSupport.drawer;
import static com.selnotra.bookpub.seller.JobSupport.expectDialog;
import static com.selnotra.bookpub.seller.JobSupport.row;
import static com.selnotra.bookpub.seller.JobSupport.rows;
import static com.selnotra.bookpub.seller.JobSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The admin's pending books: approve, reject with a reason, preview; and what the author and the store then show. */
public class BookReviewJobsTest extends AppTest {

    @Test
    public void adminApprovesBook() throws Exception {
        JobSupport.addBook(AUTHOR_ID, "Blue Hills", 250, 0);
        JobSupport.addBook(AUTHOR_ID, "Green Fields", 300, 20);
        Activity pending = drawer(AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD), R.id.navigation_mylibrary);
        RecyclerView list = pending.findViewById(R.id.rvAuthorBook);
        // Waits until both pending books are shown before tapping one.
        rows(list, 2);

        // On the pending list, btnviewbook approves the book directly, with no confirmation
        // screen.
        row(list, "Blue Hills").findViewById(R.id.btnviewbook).performClick();
        expectDialog("Successfully Approved");
        // After approval the list reloads and holds only the book still pending.
        assertEquals("Green Fields", rows(list, 1).get(0).get(0));

        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        List<String> approved = rows(fragment(dashboard, FragmentApproved.class).getView()
                .findViewById(R.id.rvAuthorBook), 1).get(0);
        // Blue Hills was added with no discount, so its price shows as the full 250.
        assertTrue(approved.toString(), approved.containsAll(List.of("Blue Hills", "₹ 250")));
        View store = fragment(dashboard, HomeFragment.class).getView();
        AppRun.waitUntil("the store to list the book", () -> AppRun.texts(store).contains("Blue Hills"));
        // Green Fields was never approved, so the store must not list it.
        assertFalse(AppRun.texts(store).contains("Green Fields"));
    }

    @Test
    public void adminRejectsBook() throws Exception {
        JobSupport.addBook(AUTHOR_ID, "Green Fields", 300, 20);
        Activity pending = drawer(AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD), R.id.navigation_mylibrary);
        // btneditbook opens the rejection screen, where the reason is typed.
        row(pending.findViewById(R.id.rvAuthorBook), "Green Fields").findViewById(R.id.btneditbook).performClick();
        Activity reject = AppRun.next();
        AppRun.type(reject, R.id.edt_book_description, "The cover is blurred");
        AppRun.click(reject, R.id.upload_button);
        expectDialog("Successfully Rejected");
        assertTrue(reject.isFinishing());

        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        List<String> unpublished = AppRun.texts(row(fragment(dashboard, FragmentDisapproved.class).getView()
                .findViewById(R.id.rvAuthorBook), "Green Fields"));
        // The author sees the typed reason wrapped into a fixed sentence.
        assertTrue(unpublished.toString(), unpublished.contains("Book Reject: The cover is blurred and upload new book."));
    }

    /** RejectBook refuses an empty reason; a second rejection (from the list not yet reloaded) answers already. */
    @Test
    public void rejectRefusals() throws Exception {
        int bookId = JobSupport.addBook(AUTHOR_ID, "Green Fields", 300, 20);
        Activity pending = drawer(AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD), R.id.navigation_mylibrary);
        // The row view is kept so the second tap below reaches the same stale row after the first
        // rejection.
        View book = row(pending.findViewById(R.id.rvAuthorBook), "Green Fields");

        book.findViewById(R.id.btneditbook).performClick();
        Activity reject = AppRun.next();
        // Submitting with an empty reason only shows a toast; the screen stays open for a retry.
        AppRun.click(reject, R.id.upload_button);
        assertEquals("Please reason for rejecting the book", ShadowToast.getTextOfLatestToast());
        AppRun.type(reject, R.id.edt_book_description, "The cover is blurred");
        AppRun.click(reject, R.id.upload_button);
        expectDialog("Successfully Rejected");

        book.findViewById(R.id.btneditbook).performClick();
        Activity again = AppRun.next();
        AppRun.type(again, R.id.edt_book_description, "Another reason");
        AppRun.click(again, R.id.upload_button);
        expectDialog("Book Already Rejected");
        // The first reason must survive the second attempt.
        String stored = AppRun.script("load_particular_book_data.php", "book_id", String.valueOf(bookId));
        assertTrue(stored, stored.contains("\"reason\":\"The cover is blurred\""));
    }

    @Test
    public void adminPreviewsPendingBook() throws Exception {
        JobSupport.addBook(AUTHOR_ID, "Blue Hills", 250, 10);
        Activity pending = drawer(AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD), R.id.navigation_mylibrary);
        row(pending.findViewById(R.id.rvAuthorBook), "Blue Hills").findViewById(R.id.iBookDetail_llMain).performClick();

        Activity page = AppRun.next();
        assertTrue(page instanceof ViewBookDescriptionNewActivity);
        AppRun.waitUntil("the book", () -> screen(page).contains("Blue Hills"));
        // 250 at 10% off gives the shown price 225.00, next to the list price 250.
        assertTrue(screen(page).toString(), screen(page).containsAll(List.of("₹225.00", "₹250", "10% Off", "About Blue Hills")));
        // Neither its sample nor its book file is uploaded yet.
        assertFalse(page.findViewById(R.id.btn_sample).isShown());
        assertFalse(page.findViewById(R.id.btn_read).isShown());

        // With the stand-in down the pending list does not load; a search finds nothing to filter.
        AppRun.stop();
        // The screen is launched directly rather than through the drawer; no assertion follows, so
        // the step passes if typing does not throw.
        AppRun.type(AppRun.launch(DisapprovedBooksAdminActivity.class), R.id.edt_search_books, "blue");
    }

    /**
     * Returns the first fragment of the given class among those held by the dashboard's support
     * FragmentManager. The dashboard must be a FragmentActivity, and only fragments already added
     * are seen.
     */
    private static <T extends Fragment> T fragment(Activity dashboard, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // fail throws AssertionError, so the null return is never reached; Java still requires it
        // because fail is an ordinary method.
        fail("no " + type.getSimpleName());
        return null;
    }
}
