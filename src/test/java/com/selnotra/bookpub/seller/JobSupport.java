package com.selnotra.bookpub.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.request.OrderDetails;
import com.selnotra.bookpub.models.request.TransactionDetails;
import com.selnotra.bookpub.models.response.OtherOrderData;
import com.selnotra.bookpub.models.response.OtherOrderDetail;
import com.selnotra.bookpub.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the seller and admin job tests: data the jobs need, made over HTTP through the backend
 * stand-in's own endpoints the way the app's other screens make it (a book as PublishWithUs and the
 * upload screens send it, a paid order as PaymentUtil reports one), and the taps on the app's
 * drawer, lists and SweetAlert dialogs.
 */
final class JobSupport {

    static final int AUTHOR_ID = 32;
    static final String PASSWORD = "secret1";
    /** A PNG of 2 x 1 pixels. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4z8AARAAI/gH/xp559wAAAABJRU5ErkJggg==";

    private static final OkHttpClient HTTP = new OkHttpClient();

    private JobSupport() {
    }

    /** A form post to a sellerapp script; its reply text. */
    static String script(String name, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return call(new Request.Builder().url(Constants.base_url + "sellerapp/" + name).post(form.build()).build());
    }

    /** A pending book of the user with its front cover, as PublishWithUs and the upload screen make it. */
    static int addBook(int userId, String name, double price, double discount) throws IOException {
        String reply = script("insert_book.php", "bookname", name, "booktitle", name + " title", "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "About " + name, "bookprice", String.valueOf(price),
                "discountpercent", String.valueOf(discount), "user_id", String.valueOf(userId), "category_id", "1",
                "sub_category_id", "2");
        int bookId = JsonParser.parseString(reply).getAsJsonArray().get(0).getAsJsonObject().get("book_id").getAsInt();
        assertEquals("uploaded", script("upload_book_image.php", "book_id", String.valueOf(bookId), "getimagetype", "1",
                "image", PNG));
        return bookId;
    }

    static void approve(int bookId) throws IOException {
        assertEquals("uploaded", script("approve_book.php", "book_id", String.valueOf(bookId)));
    }

    /** A book of the user, approved and bought once by a new reader. */
    static int soldBook(int userId, String name, double price, double discount) throws IOException {
        int bookId = addBook(userId, name, price, discount);
        approve(bookId);
        buy(newUser("reader"), bookId, price, discount);
        return bookId;
    }

    /** A pending withdrawal request of the author, as RequestWithdraw sends it ("1" bank, "2" UPI). */
    static void requestWithdrawal(int authorId, String using, String amount) throws IOException {
        assertEquals("uploaded", script("insert_withdraw_request.php", "author_id", String.valueOf(authorId),
                "withdrawusing", using, "amount", amount));
    }

    /**
     * Registers a new user (password PASSWORD) and logs it in as LoginActivity does (login, then
     * connect_user_as_author); the login reply's data (id, email, api_token, ...).
     */
    static JsonObject newUser(String name) throws IOException {
        String email = name.replaceAll("\\W", "").toLowerCase() + System.nanoTime() + "@bookpub.test";
        JsonObject register = json("register", "{\"name\":\"" + name + "\",\"username\":\"" + email.split("@")[0]
                + "\",\"email\":\"" + email + "\",\"contact_number\":\"9000000099\",\"password\":\"" + PASSWORD + "\"}");
        assertTrue(register.toString(), register.get("status").getAsBoolean());
        JsonObject login = json("login", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}");
        assertTrue(login.toString(), login.get("status").getAsBoolean());
        JsonObject user = login.getAsJsonObject("data");
        script("connect_user_as_author.php", "user_id", user.get("id").getAsString());
        return user;
    }

    /**
     * A paid order of one book: the multipart save-transaction request PaymentUtil sends after a
     * successful payment (status 1), with the buyer's token.
     */
    static void buy(JsonObject buyer, int bookId, double price, double discount) throws IOException {
        OrderDetails order = new OrderDetails();
        order.setBookIds(bookId);
        order.setUnitPrice(price);
        order.setQuantity(1);
        order.setGstnumber("");
        order.setIsHardCopy("1");
        order.setShippingCost("0.0");
        order.setTotalAmount(String.format("%.2f", price - price * discount / 100));
        order.setUserId(buyer.get("id").getAsString());
        order.setDiscount(discount);
        order.setPayment_type(1);
        OtherOrderData data = new OtherOrderData();
        data.setBook_id(bookId);
        data.setDiscount(discount);
        data.setPrice(price);
        ArrayList<OtherOrderData> items = new ArrayList<>();
        items.add(data);
        OtherOrderDetail other = new OtherOrderDetail();
        other.setOtherOrderData(items);
        order.setOtherDetail(other);

        TransactionDetails transaction = new TransactionDetails();
        transaction.setoRDERID("ORDER" + bookId);
        transaction.setcHECKSUMHASH("ORDER" + bookId);
        transaction.settXNAMOUNT(order.getTotalAmount());
        transaction.setmID("MID");
        transaction.settXNID("TXN" + bookId);
        transaction.setpAYMENTMODE("PaYtm");
        transaction.setsTATUS("TXN_SUCCESS");

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(MultipartBody.Part.createFormData("transaction_detail", new Gson().toJson(transaction)))
                .addPart(MultipartBody.Part.createFormData("order_detail", new Gson().toJson(order)))
                .addPart(MultipartBody.Part.createFormData("type", transaction.getPaymentMode()))
                .addPart(MultipartBody.Part.createFormData("status", "1"))
                .build();
        JsonObject reply = JsonParser.parseString(call(new Request.Builder().url(Constants.base_url + "api/save-transaction")
                .header("Authorization", "Bearer " + buyer.get("api_token").getAsString()).post(body).build()))
                .getAsJsonObject();
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
    }

    // ---- the app's screens

    /** Logs in again within a test, once the screens started so far are done with. */
    static Activity logInAgain(String email, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped: started by the screens of the earlier login
        }
        return AppRun.logIn(email, password);
    }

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

    private static JsonObject json(String path, String body) throws IOException {
        return JsonParser.parseString(call(new Request.Builder().url(Constants.base_url + "api/" + path)
                .post(RequestBody.create(MediaType.get("application/json"), body)).build())).getAsJsonObject();
    }

    static String call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
