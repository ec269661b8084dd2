package com.selnotra.bookpub.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.models.request.OrderDetails;
import com.selnotra.bookpub.models.request.TransactionDetails;
import com.selnotra.bookpub.models.response.OtherOrderData;
import com.selnotra.bookpub.models.response.OtherOrderDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data the store jobs need, made over HTTP through the backend stand-in's own endpoints the way
 * the app makes it: a reader as the registration screen registers one, a book as PublishWithUs,
 * the upload screen and the admin's approval make it.
 */
public final class StoreData {

    /** The seeded author. */
    public static final int AUTHOR_ID = 32;
    public static final String READER_PASSWORD = "secret1";
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private StoreData() {
    }

    /** An approved book of the author, with its front cover, in category 1; its id. */
    public static int book(String name, double price, double discount) throws IOException {
        String reply = AppRun.script("insert_book.php", "bookname", name, "booktitle", name + " title", "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "All about " + name, "bookprice", String.valueOf(price),
                "discountpercent", String.valueOf(discount), "user_id", String.valueOf(AUTHOR_ID), "category_id", "1",
                "sub_category_id", "");
        int bookId = JsonParser.parseString(reply).getAsJsonArray().get(0).getAsJsonObject().get("book_id").getAsInt();
        assertEquals("uploaded", AppRun.script("upload_book_image.php", "book_id", String.valueOf(bookId), "getimagetype", "1",
                "image", PNG));
        approve(bookId);
        return bookId;
    }

    /** The admin's approval of the book, as the admin's pending list sends it. */
    public static void approve(int bookId) throws IOException {
        assertEquals("uploaded", AppRun.script("approve_book.php", "book_id", String.valueOf(bookId)));
    }

    /** Registers a new reader (password READER_PASSWORD); its e-mail. */
    public static String reader(String name) throws IOException {
        String email = name.replaceAll("\\W", "").toLowerCase() + System.nanoTime() + "@bookpub.test";
        JsonObject register = post("register", null, "{\"name\":\"" + name + "\",\"username\":\""
                + email.split("@")[0] + "\",\"email\":\"" + email + "\",\"contact_number\":\"9000000042\",\"password\":\""
                + READER_PASSWORD + "\"}");
        assertTrue(register.toString(), register.get("status").getAsBoolean());
        return email;
    }

    /** Logs the user in through the JSON API; its login data (id, api_token, ...). */
    public static JsonObject login(String email) throws IOException {
        JsonObject login = post("login", null, "{\"email\":\"" + email + "\",\"password\":\"" + READER_PASSWORD + "\"}");
        assertTrue(login.toString(), login.get("status").getAsBoolean());
        return login.getAsJsonObject("data");
    }

    /**
     * Registers a new user (password READER_PASSWORD) and logs it in as LoginActivity does (login,
     * then connect_user_as_author); the login reply's data (id, email, api_token, ...).
     */
    public static JsonObject newUser(String name) throws IOException {
        JsonObject user = login(reader(name));
        AppRun.script("connect_user_as_author.php", "user_id", user.get("id").getAsString());
        return user;
    }

    /** The user's review of the book, as the book page's rating dialog sends it. */
    public static void rate(String email, int bookId, int stars, String review) throws IOException {
        JsonObject user = login(email);
        JsonObject reply = post("add-book-rating", user.get("api_token").getAsString(), "{\"user_id\":"
                + user.get("id").getAsInt() + ",\"book_id\":" + bookId + ",\"rating\":\"" + stars + ".0\",\"review\":\""
                + review + "\"}");
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
    }

    /** One copy of the book in the user's cart, as the book page's add-to-cart sends it. */
    public static void addToCart(String token, int userId, int bookId) throws IOException {
        JsonObject reply = post("add-to-cart", token, "{\"book_id\":" + bookId + ",\"user_id\":\"" + userId
                + "\",\"quantity\":1}");
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
    }

    /**
     * A Paytm order of one book: the save-transaction request PaymentUtil sends when the payment
     * comes back, paid (status 1) or failed (status 2), with the buyer's token.
     */
    public static void order(String token, int userId, int bookId, double price, double discount, boolean paid,
            String txnDate) throws IOException {
        OrderDetails order = new OrderDetails();
        order.setBookIds(bookId);
        order.setUnitPrice(price);
        order.setQuantity(1);
        order.setIsHardCopy("1");
        order.setShippingCost("0");
        order.setTotalAmount(String.format(Locale.US, "%.2f", price - price * discount / 100));
        order.setUserId(String.valueOf(userId));
        order.setDiscount(discount);
        order.setPayment_type(1);
        OtherOrderData item = new OtherOrderData();
        item.setBook_id(bookId);
        item.setDiscount(discount);
        item.setPrice(price);
        OtherOrderDetail other = new OtherOrderDetail();
        other.setOtherOrderData(new ArrayList<>(List.of(item)));
        order.setOtherDetail(other);
        TransactionDetails transaction = new TransactionDetails();
        transaction.setoRDERID("ORDER" + bookId);
        transaction.settXNAMOUNT(order.getTotalAmount());
        transaction.settXNDATE(txnDate);
        transaction.settXNID(paid ? "TXN" + bookId : "");
        transaction.setpAYMENTMODE("PaYtm");
        if (!paid) {
            transaction.setrESPMSG("Payments are not available here");
        }
        transaction.setsTATUS(paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        String reply = AppRun.send("api/save-transaction", token, "application/x-www-form-urlencoded", AppRun.form(
                "transaction_detail", new Gson().toJson(transaction), "order_detail", new Gson().toJson(order),
                "type", transaction.getPaymentMode(), "status", paid ? "1" : "2"));
        // The stand-in records a failed payment too, and answers that it was not completed.
        assertEquals(reply, paid, JsonParser.parseString(reply).getAsJsonObject().get("status").getAsBoolean());
    }

    /** A JSON POST to the JSON API, with the user's token when given; the reply. */
    public static JsonObject post(String path, String token, String json) throws IOException {
        return JsonParser.parseString(AppRun.send("api/" + path, token, "application/json", json)).getAsJsonObject();
    }

    /** A GET of the JSON API with the user's token; the reply. */
    public static JsonObject get(String path, String token) throws IOException {
        return JsonParser.parseString(AppRun.send("api/" + path, token, null, null)).getAsJsonObject();
    }
}
