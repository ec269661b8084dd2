package com.selnotra.bookpub.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * For the seller and admin job tests: data the jobs need, made over HTTP through the backend
 * stand-in's own endpoints the way the app's other screens make it (a book as PublishWithUs and the
 * upload screens send it, a paid order as PaymentUtil reports one), and the taps on the app's
 * drawer, lists and SweetAlert dialogs.
 */
final class JobSupport {

    static final int AUTHOR_ID = 32;
    static final String PASSWORD = StoreData.READER_PASSWORD;
    /** A PNG of 2 x 1 pixels. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4z8AARAAI/gH/xp559wAAAABJRU5ErkJggg==";

    private JobSupport() {
    }

    /** A pending book of the user with its front cover, as PublishWithUs and the upload screen make it. */
    static int addBook(int userId, String name, double price, double discount) throws IOException {
        String reply = AppRun.script("insert_book.php", "bookname", name, "booktitle", name + " title", "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "About " + name, "bookprice", String.valueOf(price),
                "discountpercent", String.valueOf(discount), "user_id", String.valueOf(userId), "category_id", "1",
                "sub_category_id", "2");
        int bookId = JsonParser.parseString(reply).getAsJsonArray().get(0).getAsJsonObject().get("book_id").getAsInt();
        assertEquals("uploaded", AppRun.script("upload_book_image.php", "book_id", String.valueOf(bookId), "getimagetype", "1",
                "image", PNG));
        return bookId;
    }

    /** A book of the user, approved and bought once by a new reader. */
    static int soldBook(int userId, String name, double price, double discount) throws IOException {
        int bookId = addBook(userId, name, price, discount);
        StoreData.approve(bookId);
        JsonObject buyer = StoreData.newUser("reader");
        StoreData.order(buyer.get("api_token").getAsString(), buyer.get("id").getAsInt(), bookId, price, discount, true, null);
        return bookId;
    }

    /** A pending withdrawal request of the author, as RequestWithdraw sends it ("1" bank, "2" UPI). */
    static void requestWithdrawal(int authorId, String using, String amount) throws IOException {
        assertEquals("uploaded", AppRun.script("insert_withdraw_request.php", "author_id", String.valueOf(authorId),
                "withdrawusing", using, "amount", amount));
    }

    // ---- the app's screens

    /** Picks a drawer entry of a dashboard as a tap does; the screen it starts. */
    static Activity drawer(Activity dashboard, int item) {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        assertTrue(navigation.getMenu().findItem(item).isVisible());
        navigation.getMenu().performIdentifierAction(item, 0);
        return AppRun.next();
    }

    /** Waits for the list row showing the text. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppRun.waitUntil("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts of each row of a list once it shows count rows. */
    static List<List<String>> rows(RecyclerView list, int count) {
        AppRun.waitUntil(count + " rows", () -> list.getAdapter() != null && list.getChildCount() == count);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(AppRun.texts(list.getChildAt(i)));
        }
        return rows;
    }

    static List<String> screen(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** The SweetAlert dialog a screen shows next. */
    static SweetAlertDialog dialog() {
        AppRun.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's OK and waits until it is gone. */
    static void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRun.waitUntil("the dialog to close", () -> !dialog.isShowing());
    }

    /** The SweetAlert dialog a screen shows next has the title; taps its OK. */
    static void expectDialog(String title) {
        SweetAlertDialog shown = dialog();
        assertEquals(title, shown.getTitleText());
        confirm(shown);
    }
}
