/*
 * Exercises the cart and checkout screen for a newly registered reader. Each test seeds two priced
 * books and logs in, and most wait until the home screen has read the payment switches. They then
 * reach checkout through a book page's buy sheet, which also adds that book to the cart.
 * Assertions compare what the screen shows with what the server's cart, wishlist and transaction
 * history hold after each action. The payment tests follow the paths the backend gives here: a
 * failed Paytm transaction, and a PayPal client token that comes back empty.
 */
package com.selnotra.bookpub.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Cart and checkout: the cart's items and totals, removing and saving items, paying. */
public class CheckoutJobsTest extends AppTest {

    /**
     * Book ids created in setUp, one set for each test.
     */
    private int riverSong;
    private int secondTide;

    @Before
    public void setUp() throws Exception {
        // StoreData.book takes a name, a price and a discount: Second Tide costs 120 with no
        // discount, and River Song costs 200 at 10 off, shown as ₹180.0 and "10.0% OFF".
        secondTide = StoreData.book("Second Tide", 120, 0);
        riverSong = StoreData.book("River Song", 200, 10);
    }

    @Test
    public void checkoutListsTheCartWithTotals() throws Exception {
        logIn();
        // Two copies of one book in the cart.
        StoreData.post("add-to-cart", GranthApp.getAPIToken(), "{\"book_id\":" + secondTide + ",\"quantity\":2}");
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 2);

        List<String> items = AppRun.texts(checkout.findViewById(R.id.rcv_item));
        // Worked totals: MRP is 2 × 120 + 200 = 440, the discount is 10% of 200 = 20, and the
        // amount due is 440 − 20 = 420. Rows show unit prices, so Second Tide reads ₹120.0.
        assertTrue(items.toString(), items.containsAll(List.of("Second Tide", "By Asha Writer", "₹120.0",
                "River Song", "₹180.0", "₹200.0", "10.0% OFF")));
        assertEquals("₹440.0", AppRun.text(checkout, R.id.tv_total_mrp));
        // The price details' discount (the rows hold views of the same id).
        assertEquals("-₹20.00", ((TextView) checkout.findViewById(R.id.linear).findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("₹420.00", AppRun.text(checkout, R.id.tv_total_amt));
        assertEquals("₹420.00", AppRun.text(checkout, R.id.tv_total_price));
        // The server keeps one cart entry per book, so two copies of Second Tide still count as
        // one entry.
        assertEquals(2, StoreData.get("user-cart", GranthApp.getAPIToken()).getAsJsonArray("data").size());
    }

    @Test
    public void removeAnItem() throws Exception {
        logIn();
        // The helper adds a single copy directly, so the cart starts with one entry before
        // checkout.
        StoreData.addToCart(GranthApp.getAPIToken(), GranthApp.loginUser().getId(), secondTide);
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 2);

        // In a row, tv_buy carries the "Remove" label and tv_remove carries "Save for later"; the
        // ids are used as they stand.
        assertEquals("Remove", ((TextView) row(checkout, "River Song").findViewById(R.id.tv_buy)).getText().toString());
        tap(row(checkout, "River Song"), R.id.tv_buy);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(sheet.getWindow().getDecorView()).contains("Remove this book?"));
        // Removal needs the sheet's confirmation; afterwards only Second Tide is left, and the
        // amount due drops to 120.
        tap(sheet.getWindow().getDecorView(), R.id.tv_remove);
        waitForItems(checkout, 1);
        assertEquals(List.of("Second Tide"), AppRun.texts(row(checkout, "Second Tide")).subList(0, 1));
        assertEquals("₹120.00", AppRun.text(checkout, R.id.tv_total_amt));
        // A tap on a row whose list has just changed, before the rows are laid out again, does nothing.
        ((RecyclerView) checkout.findViewById(R.id.rcv_item)).getAdapter().notifyDataSetChanged();
        tap(row(checkout, "Second Tide"), R.id.tv_buy);
        assertFalse(sheet.isShowing());
        // The server cart holds only Second Tide, so the removal reached the server as well as the
        // screen.
        JsonArray cart = StoreData.get("user-cart", GranthApp.getAPIToken()).getAsJsonArray("data");
        assertEquals(1, cart.size());
        assertEquals(secondTide, cart.get(0).getAsJsonObject().get("book_id").getAsInt());
    }

    @Test
    public void saveAnItemForLater() throws Exception {
        logIn();
        StoreData.addToCart(GranthApp.getAPIToken(), GranthApp.loginUser().getId(), secondTide);
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 2);

        assertEquals("Save for later", ((TextView) row(checkout, "River Song").findViewById(R.id.tv_remove)).getText().toString());
        // Saving for later moves River Song off the cart and onto the wishlist.
        tap(row(checkout, "River Song"), R.id.tv_remove);
        waitForItems(checkout, 1);
        // The wishlist updates through its own request, so the test polls for it.
        AppRun.waitUntil("the wishlist", () -> wishlist().size() == 1);
        assertEquals(riverSong, wishlist().get(0).getAsJsonObject().get("book_id").getAsInt());
        assertEquals(1, StoreData.get("user-cart", GranthApp.getAPIToken()).getAsJsonArray("data").size());
    }

    @Test
    public void payingWithPaytmEndsUnpaid() throws Exception {
        logIn();
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 1);
        // Continue shows the payment options; both are visible because logIn waited for the
        // payment switches.
        AppRun.click(checkout, R.id.mtb_continue);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.ll_payment_options).getVisibility());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.rb_online_pay).getVisibility());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.rb_paypal).getVisibility());

        AppRun.click(checkout, R.id.rb_online_pay);
        // The Paytm payment fails here and the test waits for the failure dialog; the screen's
        // result intent then carries is_success false.
        AppRun.click(checkout, R.id.mtb_place_order);
        AppRun.waitUntil("the failure dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Transaction failed"));
        // The default is true, so reading false proves the extra was set.
        assertFalse(shadowOf(checkout).getResultIntent().getBooleanExtra("is_success", true));

        // The failed payment is still recorded, with status TXN_FAILURE and the type spelled
        // "PaYtm" as stored, while nothing is purchased and the book stays in the cart.
        JsonArray orders = StoreData.get("get-transaction-history", GranthApp.getAPIToken()).getAsJsonArray("data");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(riverSong, order.get("book_id").getAsInt());
        assertEquals("TXN_FAILURE", order.get("payment_status").getAsString());
        assertEquals("PaYtm", order.get("type").getAsString());
        // The Paytm reply's date, which the purchase history shows.
        assertTrue(order.get("other_transaction_detail").getAsString().contains("\"TXNDATE\":\"20"));
        assertEquals(0, StoreData.get("user-purchase-book", GranthApp.getAPIToken()).getAsJsonArray("data").size());
        assertEquals(1, StoreData.get("user-cart", GranthApp.getAPIToken()).getAsJsonArray("data").size());

        // Back closes the dialog; a later paid order shows its own order id.
        ShadowDialog.getLatestDialog().cancel();
        AppRun.idle();
        // transactionPayment is called directly to show the success dialog with the given order
        // id.
        checkout.transactionPayment(true, "ORD-7");
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Order Id:ORD-7"));

        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_close);
        // Closing the success dialog finishes checkout.
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void payPalHasNoClientTokenHere() throws Exception {
        logIn();
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 1);
        // The client token request comes back empty and is reported as a toast; waiting for it
        // means PayPal setup has ended before PayPal is chosen.
        AppRun.waitUntil("the client token reply", () -> "Client token was empty".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.click(checkout, R.id.mtb_continue);
        AppRun.click(checkout, R.id.rb_paypal);
        AppRun.click(checkout, R.id.mtb_place_order);
        // Choosing PayPal only shows a toast and records no transaction.
        assertEquals("Paypal integration not initialized", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StoreData.get("get-transaction-history", GranthApp.getAPIToken()).getAsJsonArray("data").size());
    }

    @Test
    public void placingAnOrderNeedsAPaymentOption() throws Exception {
        logIn();
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 1);
        AppRun.waitUntil("the client token reply", () -> "Client token was empty".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.click(checkout, R.id.mtb_continue);
        // No option is selected, so placing the order only shows the selection error.
        AppRun.click(checkout, R.id.mtb_place_order);
        assertEquals(checkout.getString(R.string.error_select_payment_option), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPaymentOptionBeforeTheDashboardSwitchIsRead() throws Exception {
        // Logged in, but the home screen (which reads dashboard-detail's payment switches) never
        // came up.
        LoginActivity login = AppRun.launch(LoginActivity.class);
        // This reader logs in by hand and nextIntent drops the home screen's intent without
        // launching it, so the payment switches are never read.
        AppRun.type(login, R.id.edEmailId, StoreData.reader("Mira"));
        AppRun.type(login, R.id.edPassword, StoreData.READER_PASSWORD);
        AppRun.click(login, R.id.btnSignIn);
        AppRun.nextIntent();
        BookCheckOutNewActivity checkout = buyNow(riverSong);
        waitForItems(checkout, 1);
        AppRun.click(checkout, R.id.mtb_continue);
        // With no switch read, all payment options stay hidden, and placing an order reports that
        // none are available.
        assertEquals(View.GONE, checkout.findViewById(R.id.ll_payment_options).getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.rb_online_pay).getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.rb_paypal).getVisibility());
        AppRun.click(checkout, R.id.mtb_place_order);
        assertEquals("Payment option are not available", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** A new reader logged in; the home screen has read the payment switches. */
    private static void logIn() throws Exception {
        AppRun.logIn(StoreData.reader("Mira"), StoreData.READER_PASSWORD);
        // isPayTmEnabled is set once the home screen has read dashboard-detail, which the payment
        // options need.
        AppRun.waitUntil("the payment switches", () -> GranthApp.getAppInstance().isPayTmEnabled);
    }

    /**
     * The book's page, then its buy sheet's checkout button: add-to-cart and the checkout as
     * BaseActivity.goToCart opens it. The page hides its buy button for every book
     * (BookDescriptionNewActivity.loadBookDetail), so the sheet is reached through that button's
     * own click handler.
     */
    private static BookCheckOutNewActivity buyNow(int bookId) {
        BookDescriptionNewActivity page = ReadBookJobsTest.openBookPage(bookId);
        // A click on a hidden view still runs its handler, so the buy sheet opens.
        AppRun.click(page, R.id.btn_buy);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), R.id.mtb_checkout);
        // String.valueOf turns a missing toast into "null", so the check is false rather than
        // throwing until the add-to-cart reply toasts.
        AppRun.waitUntil("the add-to-cart reply", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("cart"));
        Activity checkout = AppRun.next();
        return (BookCheckOutNewActivity) checkout;
    }

    private static void waitForItems(BookCheckOutNewActivity checkout, int count) {
        RecyclerView items = checkout.findViewById(R.id.rcv_item);
        // Totals are filled in after the cart reply, so the test waits for both the row count and
        // a non-empty total.
        AppRun.waitUntil(count + " cart items", () -> items.getChildCount() == count
                && ((TextView) checkout.findViewById(R.id.tv_total_amt)).length() > 0);
    }

    /** The cart row showing the book. */
    private static View row(BookCheckOutNewActivity checkout, String name) {
        RecyclerView items = checkout.findViewById(R.id.rcv_item);
        // Only attached rows are searched, which is enough for the two-row carts here.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (AppRun.texts(items.getChildAt(i)).contains(name)) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("No row of " + name);
    }

    private static JsonArray wishlist() {
        try {
            return StoreData.get("user-wishlist-book", GranthApp.getAPIToken()).getAsJsonArray("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work the click posted, such as dialogs and server replies, before the
        // next check.
        AppRun.idle();
    }
}
