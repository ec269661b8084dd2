/*
 * Drives a book's page, BookDescriptionNewActivity, together with the screens and dialogs it
 * opens, against server data that StoreData creates over HTTP before the page is opened. A typical
 * test makes an approved book, registers and logs in a reader, opens the page through
 * ReadBookJobsTest.openBookPage, then clicks views and waits for asynchronous replies with
 * AppRun.waitUntil. Results are checked on screen (texts, the resource ids of drawables, rating
 * bars, seek bars, toasts) and on the server, through the JSON API or a row of a backend table.
 * The private helpers build the page intent, click a view and run the looper, fill and post the
 * review dialog, and look up the call-back dialog fragment.
 */
package com.selnotra.bookpub.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.author.AuthorProfileActivity;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.books.Review2Activity;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.seller.ViewBookDescriptionNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** A book's page: details, bookmark, my review and all reviews, call-back requests. */
public class BookPageJobsTest extends AppTest {

    @Test
    public void bookTileOpensTheBookPage() throws Exception {
        // Two books of the same author and category; only River Song carries a discount, 10%.
        StoreData.book("Second Tide", 120, 0);
        int bookId = StoreData.book("River Song", 200, 10);
        Activity dashboard = AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        RecyclerView popular = dashboard.findViewById(R.id.rvPopularBooks);
        // The popular row is filled asynchronously, so the test waits until both tiles are laid
        // out.
        AppRun.waitUntil("the popular row", () -> popular.getChildCount() == 2);
        // Newest first: River Song.
        popular.getChildAt(0).findViewById(R.id.iBookDetail_llMain).performClick();
        // The cast fails with ClassCastException if the tile opens a different activity.
        BookDescriptionNewActivity page = (BookDescriptionNewActivity) AppRun.next();
        // ReadBookJobsTest.loaded is called on the page before its texts are read.
        ReadBookJobsTest.loaded(page);

        assertEquals("River Song", AppRun.text(page, R.id.tvBookName));
        assertEquals("by Asha Writer", AppRun.text(page, R.id.tvAuthorName));
        assertEquals("₹200", AppRun.text(page, R.id.tv_original_price));
        // Example: 200 less 10% is 180, shown with two decimals, while the original price is shown
        // without any.
        assertEquals("₹180.00", AppRun.text(page, R.id.txtDiscountPrice));
        assertEquals("10% Off", AppRun.text(page, R.id.txtDiscount));
        assertTrue(AppRun.texts(page.findViewById(R.id.tv_book_description)).contains("All about River Song"));
        // With no reviews yet, the review count is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tvReviews).getVisibility());
        // The author's other books and the recommended books (same category) both hold Second Tide.
        assertEquals(List.of("Second Tide", "All about Second Tide", "₹ 120"),
                AppRun.texts(page.findViewById(R.id.rv_author_books)));
        assertTrue(AppRun.texts(page.findViewById(R.id.tv_more_books)).contains("Second Tide"));
        // The book is among the recent books.
        assertEquals(bookId, BaseActivity.getRecentBooks().get(BaseActivity.getRecentBooks().size() - 1).getBookId());

        AppRun.click(page, R.id.ivShare);
        Intent share = AppRun.nextIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text joins the book's title, which StoreData.book sets to the name plus "
        // title", the author and a link that carries the book id.
        assertEquals("Hi, I'm reading River Song title by Asha Writer on " + page.getString(R.string.app_name)
                + ".\nhttps://books.example/books/shelf/?code=" + bookId, share.getStringExtra(Intent.EXTRA_TEXT));

        AppRun.click(page, R.id.txt_Authorclick);
        Activity author = AppRun.next();
        assertTrue(author.getClass().getName(), author instanceof AuthorProfileActivity);
        // Waits for the author's books to load before the author's name is checked on the same
        // screen.
        AppRun.waitUntil("the author's books", () -> AppRun.texts(author.getWindow().getDecorView()).contains("Second Tide"));
        assertTrue(AppRun.texts(author.getWindow().getDecorView()).contains("Asha Writer"));
    }

    @Test
    public void unknownBookShowsTheServerMessageAndCloses() throws Exception {
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        // No book has the id 424242, so the page shows the server's message as a toast and
        // finishes itself.
        BookDescriptionNewActivity page = AppRun.launch(BookDescriptionNewActivity.class, pageIntent(424242));
        AppRun.waitUntil("the page to close", page::isFinishing);
        assertEquals("Book not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkTogglesTheWishlist() throws Exception {
        int bookId = StoreData.book("River Song", 200, 10);
        String email = StoreData.reader("Mira");
        AppRun.logIn(email, StoreData.READER_PASSWORD);
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);
        ImageView bookmark = page.findViewById(R.id.ivBookmark);
        // getCreatedFromResId tells which drawable resource the icon was set from: the outline
        // before any click.
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        AppRun.click(page, R.id.ivBookmark);
        AppRun.waitUntil("the filled bookmark",
                () -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_fill);
        // The wishlist read back through the API with the logged-in user's token holds exactly
        // this book.
        JsonArray wishlist = StoreData.get("user-wishlist-book", token()).getAsJsonArray("data");
        assertEquals(1, wishlist.size());
        assertEquals(bookId, wishlist.get(0).getAsJsonObject().get("book_id").getAsInt());
        // A new visit to the page shows it bookmarked.
        assertEquals(R.drawable.ic_bookmark_fill,
                shadowOf(((ImageView) ReadBookJobsTest.openBookPage(bookId).findViewById(R.id.ivBookmark)).getDrawable()).getCreatedFromResId());

        // Clicking again on the first page removes the book from the wishlist.
        AppRun.click(page, R.id.ivBookmark);
        AppRun.waitUntil("the empty bookmark",
                () -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark);
        assertEquals(0, StoreData.get("user-wishlist-book", token()).getAsJsonArray("data").size());
    }

    @Test
    public void bookmarkAsksAGuestToLogIn() throws Exception {
        int bookId = StoreData.book("River Song", 200, 10);
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);
        AppRun.click(page, R.id.ivBookmark);
        Intent login = AppRun.nextIntent();
        // A guest has not logged in, so the bookmark starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void writeEditAndDeleteMyReview() throws Exception {
        int bookId = StoreData.book("River Song", 200, 10);
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);

        AppRun.click(page, R.id.tvWriteReview);
        // The click opens the review dialog, and post fills it and taps its post button.
        post(4, "A fine read");
        AppRun.waitUntil("my review", () -> AppRun.text(page, R.id.tv_user_review).equals("A fine read"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_user_review).getVisibility());
        assertEquals(4f, ((RatingBar) page.findViewById(R.id.rb_user_rating)).getRating(), 0);
        assertEquals("Mira", AppRun.text(page, R.id.tvUserName));
        // With a single review, the book's average rating equals it: 4.
        assertEquals(4f, ((RatingBar) page.findViewById(R.id.rb_book)).getRating(), 0);
        assertEquals("1 Reviews", AppRun.text(page, R.id.tvReviews));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvReviews).getVisibility());

        // The review text sits in rlUserReview, which the page's view binding makes the edit link.
        AppRun.click(page, R.id.rlUserReview);
        // The edit dialog is prefilled with the current text and rating.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("A fine read", ((EditText) edit.findViewById(R.id.edtMessage)).getText().toString());
        assertEquals(4f, ((RatingBar) edit.findViewById(R.id.aRate_rating)).getRating(), 0);
        post(2, "Less fine on a second read");
        AppRun.waitUntil("my edited review", () -> AppRun.text(page, R.id.tv_user_review).equals("Less fine on a second read"));
        assertEquals(2f, ((RatingBar) page.findViewById(R.id.rb_user_rating)).getRating(), 0);
        // The average follows the edit, as the only review now has 2 stars.
        assertEquals(2f, ((RatingBar) page.findViewById(R.id.rb_book)).getRating(), 0);
        assertEquals("Your rating is updated.", ShadowToast.getTextOfLatestToast());

        AppRun.click(page, R.id.iv_delete_user_review);
        // The delete icon opens a popup menu; its item brings up a confirmation whose positive
        // button deletes.
        ReadBookJobsTest.tapPopupItem("Delete review");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("my review gone", () -> page.findViewById(R.id.ll_user_review).getVisibility() == View.GONE);
        assertEquals("Your rating is deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.tvReviews).getVisibility());
        // With no review left the average drops to 0 and the count is hidden again.
        assertEquals(0f, ((RatingBar) page.findViewById(R.id.rb_book)).getRating(), 0);
    }

    @Test
    public void reviewWithoutTextIsRefused() throws Exception {
        int bookId = StoreData.book("River Song", 200, 10);
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);
        AppRun.click(page, R.id.tvWriteReview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.aRate_rating)).setRating(5);
        // Five stars alone are not enough; posting with an empty message is refused.
        tap(dialog.getWindow().getDecorView(), R.id.post);
        // The error sits on the message field and the dialog stays open.
        assertEquals(page.getString(R.string.error_msg_required),
                ((EditText) dialog.findViewById(R.id.edtMessage)).getError().toString());
        assertTrue(dialog.isShowing());
        // The book's rating list on the server is still empty; it is read without a token.
        assertEquals(0, StoreData.post("book-rating-list", null, "{\"book_id\":" + bookId + "}")
                .getAsJsonArray("data").size());
    }

    @Test
    public void allReviewsWithTheirStarCounts() throws Exception {
        int bookId = StoreData.book("River Song", 200, 10);
        // Three readers rate through the API: two give 5 stars and one gives 2.
        StoreData.rate(StoreData.reader("Ana"), bookId, 5, "Loved it");
        StoreData.rate(StoreData.reader("Ben"), bookId, 5, "Superb");
        StoreData.rate(StoreData.reader("Cy"), bookId, 2, "Slow");
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);
        assertEquals("3 Reviews", AppRun.text(page, R.id.tvReviews));

        AppRun.click(page, R.id.tvReviews);
        Review2Activity reviews = (Review2Activity) AppRun.next();
        // Waits for all three review rows to be laid out before reading them.
        AppRun.waitUntil("the reviews", () -> ((RecyclerView) reviews.findViewById(R.id.fReview_Rv)).getChildCount() == 3);
        List<String> texts = AppRun.texts(reviews.findViewById(R.id.fReview_Rv));
        assertTrue(texts.toString(), texts.containsAll(List.of("Ana", "Loved it", "Ben", "Superb", "Cy", "Slow")));
        // Each star bar's progress counts the ratings at that level and its max is the total: 5
        // stars holds 2 of 3, 4 stars 0, 2 stars 1.
        assertEquals(2, ((SeekBar) reviews.findViewById(R.id.sb_5_star)).getProgress());
        assertEquals(0, ((SeekBar) reviews.findViewById(R.id.sb_4_star)).getProgress());
        assertEquals(1, ((SeekBar) reviews.findViewById(R.id.sb_2_star)).getProgress());
        assertEquals(3, ((SeekBar) reviews.findViewById(R.id.sb_5_star)).getMax());
        // Example: (5 + 5 + 2) / 3 = 4, shown with one decimal.
        assertEquals("4.0", AppRun.text(reviews, R.id.tv_avg_rating));
        assertEquals("Based on 3 ratings", AppRun.text(reviews, R.id.tv_total_review));
    }

    @Test
    public void requestACallBack() throws Exception {
        int bookId = StoreData.book("River Song", 200, 10);
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);
        AppRun.click(page, R.id.tv_request_call_Back);
        RequestCallBackDialog dialog = callBackDialog(page);
        View form = dialog.getView();
        // The form is prefilled from the logged-in reader: the name, the contact number StoreData
        // registered, and the email StoreData built from the lower-cased name.
        assertEquals("Mira", ((EditText) form.findViewById(R.id.edtName)).getText().toString());
        assertEquals("9000000042", ((EditText) form.findViewById(R.id.edt_contact_no)).getText().toString());
        assertTrue(((EditText) form.findViewById(R.id.edt_email)).getText().toString().startsWith("mira"));

        // Empty fields are refused, one at a time.
        tap(form, R.id.button2);
        // Comments is the empty field at this point, so the submit shows its error.
        assertEquals("Field Required", ((EditText) form.findViewById(R.id.edt_comments)).getError().toString());
        ((EditText) form.findViewById(R.id.edt_contact_no)).setText(" ");
        tap(form, R.id.button2);
        // A contact number of a single space is refused as empty too.
        assertEquals("Field Required", ((EditText) form.findViewById(R.id.edt_contact_no)).getError().toString());
        // No toast appears because nothing was sent.
        assertNull(ShadowToast.getLatestToast());

        ((EditText) form.findViewById(R.id.edt_contact_no)).setText("9000000077");
        ((EditText) form.findViewById(R.id.edt_comments)).setText("Is there a print edition?");
        tap(form, R.id.button2);
        AppRun.waitUntil("the reply", () -> ShadowToast.getLatestToast() != null);
        // After the success toast, running the looper lets the dialog dismiss itself; isAdded
        // false shows that the fragment is gone.
        AppRun.idle();
        assertEquals("Thank you, we will call you back soon.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void adminPreviewRequestsACallBack() throws Exception {
        // The book is made with ReadBookJobsTest.pendingBook and opened by the admin in the
        // preview screen by its id.
        int bookId = ReadBookJobsTest.pendingBook("River Song", "200", "pdf", null, ReadBookJobsTest.BOOK_PDF);
        AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewBookDescriptionNewActivity.class);
        intent.putExtra("book_id", bookId);
        ViewBookDescriptionNewActivity preview = AppRun.launch(ViewBookDescriptionNewActivity.class, intent);
        AppRun.click(preview, R.id.tv_request_call_Back);
        RequestCallBackDialog dialog = callBackDialog(preview);
        ((EditText) dialog.getView().findViewById(R.id.edt_comments)).setText("Call me about this book");
        tap(dialog.getView(), R.id.button2);
        AppRun.waitUntil("the reply", () -> "Thank you, we will call you back soon.".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.idle();
        assertFalse(dialog.isAdded());
        // The request is stored with the book's id; both sides are compared as strings, so the row
        // value's numeric type does not matter.
        assertEquals(String.valueOf(bookId), String.valueOf(AppRun.backendRows("SELECT book_id FROM callback_requests").get(0).get("book_id")));
    }

    @Test
    public void rateScreenOpensItsLayout() {
        // RateActivity is launched without extras; only its layout is checked.
        RateActivity rate = AppRun.launch(RateActivity.class);
        assertNotNull(rate.findViewById(R.id.aRate_rating));
        assertNotNull(rate.findViewById(R.id.edtMessage));
    }

    // ---- helpers

    private static Intent pageIntent(int bookId) {
        // The page reads the book to show from the book_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class);
        intent.putExtra("book_id", bookId);
        return intent;
    }

    private static void tap(View root, int id) {
        // After the click the main looper is run, so posted work, field errors and toasts are in
        // place before the test asserts.
        root.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Rates and writes in the open review dialog, and posts it. */
    private static void post(float stars, String review) {
        // Works on the latest dialog, so it must be called while the review dialog is the one most
        // recently shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.aRate_rating)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.edtMessage)).setText(review);
        tap(dialog.getWindow().getDecorView(), R.id.post);
    }

    private static RequestCallBackDialog callBackDialog(FragmentActivity host) {
        // Runs the looper first, since showing a DialogFragment commits its transaction
        // asynchronously and the tag lookup would find nothing before that.
        AppRun.idle();
        RequestCallBackDialog dialog = (RequestCallBackDialog) host.getSupportFragmentManager()
                .findFragmentByTag(RequestCallBackDialog.TAG);
        assertNotNull(dialog);
        return dialog;
    }

    private static String token() {
        // The API token of the user the app is logged in as, used to read that user's wishlist.
        return com.selnotra.bookpub.GranthApp.getAPIToken();
    }
}
