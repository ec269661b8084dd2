/*
 * Robolectric tests drive the wishlist screen, the purchase history screen and the payment-done
 * dialog against data seeded through StoreData. Each test seeds books or orders, logs in a reader
 * with AppRun, builds or launches the screen, and polls with AppRun.waitUntil until the
 * asynchronous replies fill the RecyclerViews. It then checks the row texts, the view visibilities
 * and the intent the next click sends. The login has to come first, because the wishlist posts,
 * the order and the mine helper all use the API token that GranthApp holds after it.
 */
package com.selnotra.bookpub.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.dashboard.fragments.PaymentDoneDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/** The wishlist screen and its move-to-cart, the purchase history, the payment-done dialog. */
public class FavouritesAndOrdersJobsTest extends AppTest {

    @Test
    public void favouritesListTheWishlistAndMoveABookToTheCart() throws Exception {
        // The StoreData.book arguments read as name, price and discount percent: 200 with 10 shows
        // ₹ 200 struck, ₹ 180 (200 less 10%) and "10% Off", while 0 and 0 shows "Free".
        int secondTide = StoreData.book("Second Tide", 120, 0);
        int riverSong = StoreData.book("River Song", 200, 10);
        int freeLeaf = StoreData.book("Free Leaf", 0, 0);
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        // Both books are wished before the screen is built, so its first load already returns two
        // rows.
        for (int bookId : new int[]{secondTide, riverSong}) {
            assertTrue(StoreData.post("add-remove-wishlist-book", GranthApp.getAPIToken(),
                    "{\"book_id\":" + bookId + ",\"is_wishlist\":1}").get("status").getAsBoolean());
        }

        ActivityController<MyFavouriteActivity> screen = Robolectric.buildActivity(MyFavouriteActivity.class).setup();
        RecyclerView grid = screen.get().findViewById(R.id.rvMyFav);
        AppRun.waitUntil("the wishlist", () -> grid.getChildCount() == 2);
        // River Song was wished after Second Tide yet sits in row 0, so the later wish is listed
        // first.
        assertEquals(List.of("River Song", "₹ 200", "₹ 180", "10% \nOff", "Add to cart"), AppRun.texts(grid.getChildAt(0)));
        assertEquals(List.of("Second Tide", "₹ 120", "Add to cart"), AppRun.texts(grid.getChildAt(1)));

        // Wished elsewhere, the free book comes first on return, in River Song's row: no discount, not struck through.
        StoreData.post("add-remove-wishlist-book", GranthApp.getAPIToken(), "{\"book_id\":" + freeLeaf + ",\"is_wishlist\":1}");
        // Pausing and resuming makes the screen fetch the wishlist again, which is why the count
        // rises from 2 to 3 without rebuilding the activity.
        screen.pause().resume();
        AppRun.waitUntil("the wishlist again", () -> grid.getChildCount() == 3);
        assertEquals(List.of("Free Leaf", "Free", "Add to cart"), AppRun.texts(grid.getChildAt(0)));
        // Masking with STRIKE_THRU_TEXT_FLAG tests just that bit, so other paint flags on the
        // price view do not matter.
        assertEquals(0, ((TextView) grid.getChildAt(0).findViewById(R.id.aBookDescription_txtBookPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // River Song, then Second Tide in the row it leaves, go to the cart.
        grid.getChildAt(1).findViewById(R.id.btnAddCard).performClick();
        grid.getChildAt(2).findViewById(R.id.btnAddCard).performClick();
        // The rows leave the grid at once; the wishlist reloads the screen sends alongside the
        // add-to-cart and bookmark calls may come back in any order, so the grid is not checked after.
        assertEquals(1, grid.getAdapter().getItemCount());
        // The toast is the only sign, on the screen, that the add-to-cart reply has arrived.
        AppRun.waitUntil("the add-to-cart reply", () -> "The book is added to your cart.".equals(ShadowToast.getTextOfLatestToast()));
        // Both lists are read back from the backend until they settle: three wishes less the two
        // moved leave one, and the cart holds two.
        AppRun.waitUntil("the wishlist without them", () -> mine("user-wishlist-book").size() == 1 && mine("user-cart").size() == 2);
        assertEquals(freeLeaf, mine("user-wishlist-book").get(0).getAsJsonObject().get("book_id").getAsInt());
        // The cart is compared as a set because the two add-to-cart calls can be stored in either
        // order.
        JsonArray cart = mine("user-cart");
        assertEquals(Set.of(riverSong, secondTide), Set.of(cart.get(0).getAsJsonObject().get("book_id").getAsInt(),
                cart.get(1).getAsJsonObject().get("book_id").getAsInt()));
    }

    @Test
    public void purchaseHistoryListsTheOrdersAndOpensTheirBook() throws Exception {
        int riverSong = StoreData.book("River Song", 200, 10);
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        // The order is stored at 200 with 10% off, so the row shows ₹180.0, and with the false
        // flag the status reads "Failed". The timestamp comes back as day-month-year on a 12-hour
        // clock.
        StoreData.order(GranthApp.getAPIToken(), GranthApp.loginUser().getId(), riverSong, 200, 10, false,
                "2024-03-05 14:30:00.0");

        TransactionHistoryActivity history = AppRun.launch(TransactionHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.rvTransaction);
        AppRun.waitUntil("the orders", () -> orders.getChildCount() == 1);
        View row = orders.getChildAt(0);
        assertEquals("River Song", text(row, R.id.tvBookName));
        assertEquals("Failed", text(row, R.id.tvStatus));
        assertEquals("05-03-2024 02:30 PM", text(row, R.id.tvDate));
        assertEquals("₹180.0", text(row, R.id.tvPrice));
        // No order id is shown for this order, so its view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tvOrderId).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.nodata).getVisibility());

        // Tapping the row sends an intent for the book page that carries the ordered book's id as
        // "book_id".
        row.performClick();
        Intent book = AppRun.nextIntent();
        assertEquals(BookDescriptionNewActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(riverSong, book.getIntExtra("book_id", 0));
    }

    @Test
    public void emptyPurchaseHistorySaysSo() throws Exception {
        // The reader has no orders, so the history should show the no-data view and hide the list.
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        TransactionHistoryActivity history = AppRun.launch(TransactionHistoryActivity.class);
        AppRun.waitUntil("the empty history", () -> history.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.rvTransaction).getVisibility());
    }

    @Test
    public void paymentDoneDialogShowsTheOrderId() throws Exception {
        int riverSong = StoreData.book("River Song", 200, 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class);
        intent.putExtra("book_id", riverSong);
        BookDescriptionNewActivity page = AppRun.launch(BookDescriptionNewActivity.class, intent);
        // display only schedules the fragment transaction, so the idle that follows is needed
        // before findFragmentByTag can see the dialog.
        PaymentDoneDialog.display(page.getSupportFragmentManager(), "ORDER32-7F3A");
        AppRun.idle();
        PaymentDoneDialog dialog = (PaymentDoneDialog) page.getSupportFragmentManager().findFragmentByTag(PaymentDoneDialog.TAG);
        assertEquals("ORDER32-7F3A", text(dialog.getView(), R.id.order_id));
        // The back icon closes the dialog, and after idling its tag no longer resolves to a
        // fragment.
        dialog.getView().findViewById(R.id.ivBack).performClick();
        AppRun.idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag(PaymentDoneDialog.TAG));
    }

    /**
     * Reads the text of the TextView with the given id under root and fails with a
     * ClassCastException if that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the named list for the logged-in reader and returns the "data" array of the reply.
     */
    private static JsonArray mine(String list) {
        try {
            return StoreData.get(list, GranthApp.getAPIToken()).getAsJsonArray("data");
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked AssertionError, so callers, including the
            // polling lambdas, need not declare it.
            throw new AssertionError(e);
        }
    }
}
