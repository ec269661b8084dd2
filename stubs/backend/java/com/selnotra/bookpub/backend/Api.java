/*
 * Serves the app's JSON API from one switch on the request path. handle looks up the caller by
 * bearer token once, then passes that user row, or null, to the handler for the path; an unknown
 * path gets 404. Handlers read parameters from Exchange, read and change rows through Store, build
 * book and author JSON through Catalog and save uploaded images through Uploads. Passwords are
 * hashed and compared inside the SQL statements, so handlers never hash in Java. login reuses a
 * user's existing api_token and makes a new random one only when none is stored.
 */
package com.selnotra.bookpub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The JSON API under /api/ that the app's networks.RestApis calls. Every reply is the envelope
 * {"status":true|false,"message":...} plus the call's payload; a refused call answers status false
 * with HTTP 200, a call that needs a user and has no valid token answers HTTP 401. The user is the
 * one whose api_token comes as "Authorization: Bearer <token>"; calls that carry a user id in
 * their body use it when no token comes.
 */
final class Api {

    /** The stored form (SHA-256, hex) of the password given as the parameter. */
    private static final String PASSWORD = "RAWTOHEX(HASH('SHA-256', CAST(? AS VARCHAR)))";

    private final Store store;
    private final Catalog catalog;
    private final Uploads uploads;
    private final SecureRandom random = new SecureRandom();

    Api(Store store, Catalog catalog, Uploads uploads) {
        this.store = store;
        this.catalog = catalog;
        this.uploads = uploads;
    }

    void handle(Exchange ex, String base) throws IOException, SQLException {
        Map<String, Object> user = tokenUser(ex);
        switch (ex.path) {
            case "register": register(ex); break;
            case "login": login(ex, base); break;
            case "verify-token": verifyToken(ex); break;
            case "forgot-password":
            case "resend-otp": sendCode(ex); break;
            case "update-password": updatePassword(ex); break;
            case "change-password": changePassword(ex, user); break;
            case "save-user-profile": saveUserProfile(ex, base, user); break;
            case "dashboard-detail": dashboard(ex, base, user); break;
            case "author-list": authorList(ex, base); break;
            case "book-list": bookList(ex, base, user); break;
            case "book-detail": bookDetail(ex, base, user); break;
            case "user-wishlist-book": wishlist(ex, base, user); break;
            case "add-remove-wishlist-book": addRemoveWishlist(ex, user); break;
            case "user-cart": cart(ex, base, user); break;
            case "add-to-cart": addToCart(ex, user); break;
            case "remove-from-cart": removeFromCart(ex, user); break;
            case "user-purchase-book": purchases(ex, base, user); break;
            case "book-rating-list": ratingList(ex, base); break;
            case "add-book-rating": addRating(ex, user); break;
            case "update-book-rating": updateRating(ex, user); break;
            case "delete-book-rating": deleteRating(ex, user); break;
            case "notification-history": notifications(ex, user); break;
            case "read-notification": readNotification(ex, user); break;
            case "get-transaction-history": transactions(ex, base, user); break;
            case "save-transaction": saveTransaction(ex, user); break;
            case "generate-client-token": clientToken(ex); break;
            case "braintree-payment-process": braintreePayment(ex); break;
            case "generate-check-sum": checksum(ex, user); break;
            case "sub-category-list": subCategories(ex); break;
            case "add-feedback": feedback(ex, user); break;
            case "save-callrequest": callRequest(ex, user); break;
            case "sell-with-us": sellWithUs(ex, user); break;
            default: ex.sendJson(404, fail("Not found."));
        }
    }

    // ---- accounts

    private void register(Exchange ex) throws IOException, SQLException {
        String name = ex.param("name", "").trim();
        String email = ex.param("email", "").trim();
        String password = ex.param("password", "");
        String username = ex.param("username", "").trim();
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            ex.sendJson(200, fail("Name, e-mail and password are required."));
            return;
        }
        if (username.isEmpty()) {
            username = email.split("@")[0];
        }
        if (store.row("SELECT id FROM users WHERE email = ?", email) != null) {
            ex.sendJson(200, fail("The email has already been taken."));
            return;
        }
        if (store.row("SELECT id FROM users WHERE username = ?", username) != null) {
            ex.sendJson(200, fail("The username has already been taken."));
            return;
        }
        store.insert("INSERT INTO users (name, username, email, password, contact_number) VALUES (?, ?, ?, "
                + PASSWORD + ", ?)", name, username, email, password, ex.param("contact_number", ""));
        ex.sendJson(200, ok("Registration successful. Please log in."));
    }

    private void login(Exchange ex, String base) throws IOException, SQLException {
        String login = ex.param("email", "").trim();
        Map<String, Object> user = store.row("SELECT * FROM users WHERE (email = ? OR username = ?) AND password = "
                + PASSWORD, login, login, ex.param("password", ""));
        if (user == null) {
            ex.sendJson(200, fail("These credentials do not match our records."));
            return;
        }
        String token = user.get("api_token") == null ? newToken() : user.get("api_token").toString();
        store.update("UPDATE users SET api_token = ?, device_id = ?, registration_id = ?, login_from = ? WHERE id = ?",
                token, ex.param("device_id"), ex.param("registration_id"), ex.param("login_from"), user.get("id"));
        Map<String, Object> reply = ok("Login successful.");
        reply.put("data", Catalog.userJson(base, store.row("SELECT * FROM users WHERE id = ?", user.get("id"))));
        ex.sendJson(200, reply);
    }

    /** forgot-password and resend-otp: a new 4-digit code, written to the log instead of mailed. */
    private void sendCode(Exchange ex) throws IOException, SQLException {
        String email = ex.param("email", "").trim();
        if (store.row("SELECT id FROM users WHERE email = ?", email) == null) {
            ex.sendJson(200, fail("We can't find a user with that e-mail address."));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        store.update("UPDATE users SET otp_code = ?, otp_verified = FALSE WHERE email = ?", code, email);
        System.out.println("[backend] one-time code for " + email + ": " + code);
        ex.sendJson(200, ok("The verification code for " + email + " is in the server log."));
    }

    private void verifyToken(Exchange ex) throws IOException, SQLException {
        String email = ex.param("email", "").trim();
        String code = ex.param("code", "").trim();
        if (code.isEmpty() || store.update("UPDATE users SET otp_verified = TRUE WHERE email = ? AND otp_code = ?",
                email, code) == 0) {
            ex.sendJson(200, fail("The code is not valid."));
            return;
        }
        ex.sendJson(200, ok("The code is verified. Please set a new password."));
    }

    private void updatePassword(Exchange ex) throws IOException, SQLException {
        String password = ex.param("password", "");
        if (password.isEmpty() || store.update("UPDATE users SET password = " + PASSWORD
                + ", otp_code = NULL, otp_verified = FALSE WHERE email = ? AND otp_verified", password,
                ex.param("email", "").trim()) == 0) {
            ex.sendJson(200, fail("Please verify the code sent to your e-mail first."));
            return;
        }
        ex.sendJson(200, ok("Your password has been updated. Please log in."));
    }

    private void changePassword(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        String newPassword = ex.param("new_password", "");
        if (newPassword.isEmpty() || store.update("UPDATE users SET password = " + PASSWORD + " WHERE id = ? AND password = "
                + PASSWORD, newPassword, user.get("id"), ex.param("old_password", "")) == 0) {
            ex.sendJson(200, fail("The old password is not correct."));
            return;
        }
        ex.sendJson(200, ok("Your password has been changed."));
    }

    /** Multipart: "user_detail" = the user as JSON text, and an optional file part "image". */
    private void saveUserProfile(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        JsonObject detail = object(ex.form.get("user_detail"));
        int id = user != null ? id(user) : Exchange.toInt(string(detail, "id"), 0);
        Map<String, Object> current = store.row("SELECT * FROM users WHERE id = ?", id);
        if (current == null) {
            unauthenticated(ex);
            return;
        }
        String email = or(string(detail, "email"), current.get("email"));
        if (store.row("SELECT id FROM users WHERE email = ? AND id <> ?", email, id) != null) {
            ex.sendJson(200, fail("The email has already been taken."));
            return;
        }
        String image = current.get("profile_image") == null ? null : current.get("profile_image").toString();
        Exchange.FilePart part = ex.files.get("image");
        if (part != null && part.bytes.length > 0) {
            image = uploads.save("author-image", id, Uploads.extension(part.fileName, "png"), part.bytes);
        }
        store.update("UPDATE users SET name = ?, username = ?, email = ?, contact_number = ?, profile_image = ? WHERE id = ?",
                or(string(detail, "name"), current.get("name")), or(string(detail, "username"), current.get("username")),
                email, or(string(detail, "contact_number"), current.get("contact_number")), image, id);
        Map<String, Object> reply = ok("Profile updated successfully.");
        reply.put("data", Catalog.userJson(base, store.row("SELECT * FROM users WHERE id = ?", id)));
        ex.sendJson(200, reply);
    }

    // ---- store front

    /**
     * Without type: the home screen (rows, authors, categories, slider, configuration). With type
     * one of the rows: that row's page. With category_id and no type: that category's page.
     */
    private void dashboard(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        int viewer = id(user);
        String type = ex.param("type", "").trim();
        String categoryId = ex.param("category_id", "").trim();
        int page = ex.intParam("page", 1);
        Map<String, Object> reply = ok("Dashboard detail.");
        if (!type.isEmpty()) {
            String[] row = row(type);
            if (row == null) {
                ex.sendJson(200, fail("Unknown type: " + type));
                return;
            }
            reply.putAll(catalog.page(base, viewer, row[0], row[1], page));
        } else if (!categoryId.isEmpty()) {
            reply.putAll(catalog.page(base, viewer, Catalog.APPROVED + " AND b.category_id = ?", "b.book_id DESC", page,
                    Exchange.toInt(categoryId, -1)));
        } else {
            for (String name : new String[]{"popular_book", "top_search_book", "top_sell_book", "recommended_book"}) {
                String[] row = row(name);
                reply.put(name, catalog.page(base, viewer, row[0], row[1], 1).get("data"));
            }
            List<Map<String, Object>> authors = new ArrayList<>();
            for (Map<String, Object> a : store.rows(Catalog.AUTHOR_SELECT + " WHERE " + HAS_BOOKS
                    + " ORDER BY (SELECT COUNT(*) FROM books b WHERE b.author_id = a.author_id AND b.status = '1') DESC, a.author_id")) {
                authors.add(Catalog.authorJson(base, a));
            }
            reply.put("top_author", authors);
            reply.put("category_book", store.rows("SELECT category_id, name FROM categories ORDER BY category_id"));
            List<Map<String, Object>> slider = new ArrayList<>();
            for (Map<String, Object> s : store.rows("SELECT * FROM sliders ORDER BY id")) {
                slider.add(map("title", s.get("title"), "link", s.get("link"),
                        "image", Catalog.url(base, "slider", s.get("image"))));
            }
            reply.put("slider", slider);
            reply.put("configuration", store.rows("SELECT config_key AS \"key\", config_value AS \"value\""
                    + " FROM configuration ORDER BY config_key"));
            reply.put("is_paypal_configuration", gateway("paypal"));
            reply.put("is_paytm_configuration", gateway("paytm"));
            reply.put("notification_count", (int) store.number(
                    "SELECT COUNT(*) FROM notifications WHERE user_id = ? AND status = 0", viewer));
        }
        ex.sendJson(200, reply);
    }

    private static final String HAS_BOOKS = "EXISTS (SELECT 1 FROM books b WHERE b.author_id = a.author_id AND b.status = '1')";

    /** The where clause and order of a home-screen row, or null for an unknown one. */
    private static String[] row(String type) {
        switch (type) {
            case "popular_book":
                return new String[]{Catalog.APPROVED, "wishes DESC, sales DESC, b.book_id DESC"};
            case "top_search_book":
                return new String[]{Catalog.APPROVED, "b.created_at DESC, b.book_id DESC"};
            case "top_sell_book":
                return new String[]{Catalog.APPROVED + " AND " + Catalog.SOLD, "sales DESC, b.book_id DESC"};
            case "recommended_book":
                return new String[]{Catalog.APPROVED, "average_rating DESC, total_review DESC, b.book_id DESC"};
            default:
                return null;
        }
    }

    private boolean gateway(String name) throws SQLException {
        Map<String, Object> row = store.row("SELECT enabled FROM payment_gateways WHERE name = ?", name);
        return row != null && Boolean.TRUE.equals(row.get("enabled"));
    }

    private void authorList(Exchange ex, String base) throws IOException, SQLException {
        List<Map<String, Object>> authors = new ArrayList<>();
        for (Map<String, Object> a : store.rows(Catalog.AUTHOR_SELECT + " WHERE " + HAS_BOOKS + " ORDER BY u.name")) {
            authors.add(Catalog.authorJson(base, a));
        }
        Map<String, Object> reply = ok("Author list.");
        reply.put("data", authors);
        ex.sendJson(200, reply);
    }

    /** Approved books, filtered by author_id, category_id, subcategory_id or search_text. */
    private void bookList(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        StringBuilder where = new StringBuilder(Catalog.APPROVED);
        List<Object> params = new ArrayList<>();
        String authorId = ex.param("author_id", "").trim();
        if (!authorId.isEmpty()) {
            where.append(" AND b.author_id = ?");
            params.add(Exchange.toInt(authorId, -1));
        }
        String categoryId = ex.param("category_id", "").trim();
        if (!categoryId.isEmpty()) {
            where.append(" AND b.category_id = ?");
            params.add(Exchange.toInt(categoryId, -1));
        }
        String subcategoryId = ex.param("subcategory_id", "").trim();
        if (!subcategoryId.isEmpty()) {
            where.append(" AND b.subcategory_id = ?");
            params.add(Exchange.toInt(subcategoryId, -1));
        }
        String search = ex.param("search_text", "").trim().toLowerCase();
        if (!search.isEmpty()) {
            where.append(" AND (LOWER(b.name) LIKE ? OR LOWER(b.title) LIKE ? OR LOWER(b.publisher) LIKE ?"
                    + " OR EXISTS (SELECT 1 FROM users w WHERE w.id = b.author_id AND LOWER(w.name) LIKE ?))");
            for (int i = 0; i < 4; i++) {
                params.add("%" + search + "%");
            }
        }
        Map<String, Object> reply = ok("Book list.");
        reply.putAll(catalog.page(base, id(user), where.toString(), "b.book_id DESC", ex.intParam("page", 1),
                params.toArray()));
        reply.put("max_price", (int) Math.ceil(store.number("SELECT COALESCE(MAX(price), 0) FROM books b WHERE "
                + Catalog.APPROVED)));
        ex.sendJson(200, reply);
    }

    /**
     * One book with its author, the author's other books, books of the same category and the
     * ratings; is_favourite, is_purchased and user_review_data are the token user's. A book not
     * approved is shown only to its author and the admin.
     */
    private void bookDetail(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        int viewer = id(user);
        int bookId = ex.intParam("book_id", 0);
        Map<String, Object> row = catalog.book(viewer, bookId);
        int authorId = row == null ? 0 : (int) Catalog.dbl(row.get("author_id"));
        if (row == null || (!"1".equals(row.get("status")) && (viewer == 0
                || (viewer != authorId && viewer != Catalog.ADMIN_ID)))) {
            ex.sendJson(200, fail("Book not found."));
            return;
        }
        Map<String, Object> reply = ok("Book detail.");
        reply.put("book_detail", List.of(catalog.bookJson(base, viewer, row)));
        List<Map<String, Object>> author = new ArrayList<>();
        for (Map<String, Object> a : store.rows(Catalog.AUTHOR_SELECT + " WHERE a.author_id = ?", authorId)) {
            author.add(Catalog.authorJson(base, a));
        }
        reply.put("author_detail", author);
        reply.put("author_book_list", catalog.bookList(base, viewer, catalog.books(viewer,
                Catalog.APPROVED + " AND b.author_id = ? AND b.book_id <> ?", "b.book_id DESC",
                Catalog.PAGE_SIZE, 0, authorId, bookId)));
        reply.put("recommended_book", catalog.bookList(base, viewer, catalog.books(viewer,
                Catalog.APPROVED + " AND b.category_id = ? AND b.book_id <> ?", "average_rating DESC, b.book_id DESC",
                Catalog.PAGE_SIZE, 0, row.get("category_id"), bookId)));
        reply.put("book_rating_data", reviews(base, bookId));
        Map<String, Object> own = store.row(REVIEWS + " WHERE r.book_id = ? AND r.user_id = ?", bookId, viewer);
        if (own != null) {
            reply.put("user_review_data", review(base, own));
        }
        ex.sendJson(200, reply);
    }

    // ---- wishlist, cart, purchases

    private void wishlist(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        Map<String, Object> reply = ok("Wishlist.");
        reply.put("data", catalog.bookList(base, id(user), catalog.books(id(user), Catalog.APPROVED
                + " AND b.book_id IN (SELECT book_id FROM wishlist WHERE user_id = ?)", "b.book_id DESC",
                Integer.MAX_VALUE, 0, id(user))));
        ex.sendJson(200, reply);
    }

    private void addRemoveWishlist(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        int bookId = ex.intParam("book_id", 0);
        if (ex.intParam("is_wishlist", 0) == 1) {
            if (store.row("SELECT book_id FROM books WHERE book_id = ? AND status = '1'", bookId) == null) {
                ex.sendJson(200, fail("Book not found."));
                return;
            }
            store.update("MERGE INTO wishlist (user_id, book_id) KEY (user_id, book_id) VALUES (?, ?)", id(user), bookId);
            ex.sendJson(200, ok("The book is added to your wishlist."));
        } else {
            store.update("DELETE FROM wishlist WHERE user_id = ? AND book_id = ?", id(user), bookId);
            ex.sendJson(200, ok("The book is removed from your wishlist."));
        }
    }

    private void cart(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : store.rows("SELECT c.*, b.name, b.title, b.front_cover, b.price, b.discount,"
                + " b.in_stock, b.shipping_cost, b.sgst, b.cgst, b.igst, b.cash_on_delivery, u.name AS author_name"
                + " FROM cart c JOIN books b ON b.book_id = c.book_id LEFT JOIN users u ON u.id = b.author_id"
                + " WHERE c.user_id = ? ORDER BY c.cart_mapping_id", id(user))) {
            c.put("front_cover", Catalog.url(base, "front-image", c.get("front_cover")));
            items.add(c);
        }
        Map<String, Object> reply = ok("Cart.");
        reply.put("data", items);
        ex.sendJson(200, reply);
    }

    private void addToCart(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        int userId = user != null ? id(user) : ex.intParam("user_id", 0);
        if (store.row("SELECT id FROM users WHERE id = ?", userId) == null) {
            unauthenticated(ex);
            return;
        }
        int bookId = ex.intParam("book_id", 0);
        if (store.row("SELECT book_id FROM books WHERE book_id = ? AND status = '1'", bookId) == null) {
            ex.sendJson(200, fail("Book not found."));
        } else if (store.row("SELECT id FROM orders WHERE user_id = ? AND book_id = ? AND status = '1'", userId, bookId) != null) {
            ex.sendJson(200, fail("You have already purchased this book."));
        } else if (store.row("SELECT cart_mapping_id FROM cart WHERE user_id = ? AND book_id = ?", userId, bookId) != null) {
            ex.sendJson(200, ok("The book is already in your cart."));
        } else {
            store.insert("INSERT INTO cart (user_id, book_id, added_qty) VALUES (?, ?, ?)", userId, bookId,
                    Math.max(ex.intParam("quantity", 1), 1));
            ex.sendJson(200, ok("The book is added to your cart."));
        }
    }

    private void removeFromCart(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        if (store.update("DELETE FROM cart WHERE cart_mapping_id = ? AND user_id = ?", ex.intParam("id", 0), id(user)) == 0) {
            ex.sendJson(200, fail("This item is not in your cart."));
            return;
        }
        ex.sendJson(200, ok("The book is removed from your cart."));
    }

    private void purchases(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        Map<String, Object> reply = ok("Purchased books.");
        reply.put("data", catalog.bookList(base, id(user), catalog.books(id(user),
                "b.book_id IN (SELECT book_id FROM orders WHERE user_id = ? AND status = '1')", "b.book_id DESC",
                Integer.MAX_VALUE, 0, id(user))));
        ex.sendJson(200, reply);
    }

    // ---- ratings

    private static final String REVIEWS = "SELECT r.*, u.name AS user_name, u.profile_image"
            + " FROM ratings r JOIN users u ON u.id = r.user_id";

    private List<Map<String, Object>> reviews(String base, int bookId) throws SQLException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.rows(REVIEWS + " WHERE r.book_id = ? ORDER BY r.id DESC", bookId)) {
            list.add(review(base, r));
        }
        return list;
    }

    private static Map<String, Object> review(String base, Map<String, Object> r) {
        return map("id", r.get("id"), "user_id", r.get("user_id"), "book_id", r.get("book_id"),
                "rating", r.get("rating"), "review", r.get("review"), "created_at", r.get("created_at"),
                "user_name", r.get("user_name"), "profile_image", Catalog.url(base, "author-image", r.get("profile_image")));
    }

    private void ratingList(Exchange ex, String base) throws IOException, SQLException {
        Map<String, Object> reply = ok("Ratings.");
        reply.put("data", reviews(base, ex.intParam("book_id", 0)));
        ex.sendJson(200, reply);
    }

    private void addRating(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        int userId = user != null ? id(user) : ex.intParam("user_id", 0);
        if (store.row("SELECT id FROM users WHERE id = ?", userId) == null) {
            unauthenticated(ex);
            return;
        }
        int bookId = ex.intParam("book_id", 0);
        if (store.row("SELECT book_id FROM books WHERE book_id = ?", bookId) == null) {
            ex.sendJson(200, fail("Book not found."));
        } else if (store.row("SELECT id FROM ratings WHERE user_id = ? AND book_id = ?", userId, bookId) != null) {
            ex.sendJson(200, fail("You have already rated this book."));
        } else {
            store.insert("INSERT INTO ratings (user_id, book_id, rating, review) VALUES (?, ?, ?, ?)", userId, bookId,
                    Catalog.dbl(ex.param("rating")), ex.param("review", ""));
            ex.sendJson(200, ok("Thank you for rating this book."));
        }
    }

    private void updateRating(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        int userId = user != null ? id(user) : ex.intParam("user_id", 0);
        if (store.update("UPDATE ratings SET rating = ?, review = ?, updated_at = LOCALTIMESTAMP WHERE id = ? AND user_id = ?",
                Catalog.dbl(ex.param("rating")), ex.param("review", ""), ex.intParam("rating_id", 0), userId) == 0) {
            ex.sendJson(200, fail("Rating not found."));
            return;
        }
        ex.sendJson(200, ok("Your rating is updated."));
    }

    private void deleteRating(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        if (store.update("DELETE FROM ratings WHERE id = ? AND user_id = ?", ex.intParam("id", 0), id(user)) == 0) {
            ex.sendJson(200, fail("Rating not found."));
            return;
        }
        ex.sendJson(200, ok("Your rating is deleted."));
    }

    // ---- notifications and transactions

    private void notifications(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        Map<String, Object> reply = ok("Notifications.");
        reply.put("data", store.rows("SELECT * FROM notifications WHERE user_id = ? ORDER BY notification_id DESC", id(user)));
        ex.sendJson(200, reply);
    }

    private void readNotification(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        if (store.update("UPDATE notifications SET status = 1, updated_at = LOCALTIMESTAMP WHERE notification_id = ? AND user_id = ?",
                ex.intParam("notification_id", 0), id(user)) == 0) {
            ex.sendJson(200, fail("Notification not found."));
            return;
        }
        ex.sendJson(200, ok("The notification is read."));
    }

    private void transactions(Exchange ex, String base, Map<String, Object> user) throws IOException, SQLException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.rows("SELECT o.*, b.name AS book_name, b.title AS book_title, b.front_cover"
                + " FROM orders o LEFT JOIN books b ON b.book_id = o.book_id WHERE o.user_id = ? ORDER BY o.id DESC", id(user))) {
            list.add(map("id", o.get("id"), "user_id", o.get("user_id"), "book_id", o.get("book_id"),
                    "book_name", o.get("book_name"), "book_title", o.get("book_title"),
                    "front_cover", Catalog.url(base, "front-image", o.get("front_cover")),
                    "price", o.get("price"), "discount", o.get("discount"), "quantity", o.get("quantity"),
                    "type", o.get("type"), "payment_status", o.get("payment_status"), "txn_id", o.get("txn_id"),
                    "other_transaction_detail", o.get("transaction_detail"), "datetime", o.get("created_at"),
                    "created_at", o.get("created_at"), "updated_at", o.get("created_at")));
        }
        Map<String, Object> reply = ok("Transaction history.");
        reply.put("data", list);
        ex.sendJson(200, reply);
    }

    /**
     * Multipart "transaction_detail" and "order_detail" (JSON text), "type" and "status" as the app
     * reports them. One order per other_detail.data item; status "1" is a paid order, whose book
     * leaves the cart and becomes the user's purchase.
     */
    private void saveTransaction(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        String transactionText = ex.param("transaction_detail", "{}");
        String orderText = ex.param("order_detail", "{}");
        JsonObject transaction = object(transactionText);
        JsonObject order = object(orderText);
        int userId = user != null ? id(user) : Exchange.toInt(string(order, "user_id"), 0);
        if (store.row("SELECT id FROM users WHERE id = ?", userId) == null) {
            unauthenticated(ex);
            return;
        }
        String status = ex.param("status", "").trim();
        String paymentStatus = string(transaction, "STATUS");
        if (paymentStatus == null || paymentStatus.isEmpty()) {
            paymentStatus = "1".equals(status) ? "TXN_SUCCESS" : "TXN_FAILURE";
        }
        List<JsonObject> items = new ArrayList<>();
        JsonObject other = order.has("other_detail") && order.get("other_detail").isJsonObject()
                ? order.getAsJsonObject("other_detail") : new JsonObject();
        if (other.has("data") && other.get("data").isJsonArray()) {
            for (JsonElement item : other.getAsJsonArray("data")) {
                if (item.isJsonObject()) {
                    items.add(item.getAsJsonObject());
                }
            }
        }
        if (items.isEmpty()) {
            items.add(order);
        }
        int saved = 0;
        for (JsonObject item : items) {
            int bookId = Exchange.toInt(string(item, "book_id"), 0);
            if (store.row("SELECT book_id FROM books WHERE book_id = ?", bookId) == null) {
                continue;
            }
            store.insert("INSERT INTO orders (user_id, book_id, price, discount, quantity, total_amount, payment_type, type,"
                            + " status, payment_status, txn_id, order_id, transaction_detail, order_detail)"
                            + " VALUES (?, ?, ?, ?, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    userId, bookId, Catalog.dbl(string(item, "price")), Catalog.dbl(string(item, "discount")),
                    or(string(order, "total_amount"), ""), or(string(order, "payment_type"), ""), ex.param("type", ""),
                    status, paymentStatus, or(string(transaction, "TXNID"), ""), or(string(transaction, "ORDERID"), ""),
                    transactionText, orderText);
            if ("1".equals(status)) {
                store.update("DELETE FROM cart WHERE user_id = ? AND book_id = ?", userId, bookId);
            }
            saved++;
        }
        if (saved == 0) {
            ex.sendJson(200, fail("No book of this order was found."));
        } else if ("1".equals(status)) {
            ex.sendJson(200, ok("Your order is placed."));
        } else {
            ex.sendJson(200, fail("The payment was not completed."));
        }
    }

    // ---- billing: this server settles no payment

    /** An empty client token: the checkout then has no PayPal and says so. */
    private void clientToken(Exchange ex) throws IOException {
        Map<String, Object> reply = ok("PayPal is not available on this server.");
        reply.put("data", "");
        ex.sendJson(200, reply);
    }

    /** No transaction is made: the checkout reports "Unable to create a transaction". */
    private void braintreePayment(Exchange ex) throws IOException {
        String message = " No payment can be made on this server.";
        Map<String, Object> reply = ok(message);
        reply.put("data", map("success", false, "message", message));
        ex.sendJson(200, reply);
    }

    /**
     * A new Paytm order for the amount, as the checkout hands it to the Paytm SDK. Nothing is
     * signed here (the checksum is a random value), and the Paytm stand-in never pays an order.
     */
    private void checksum(Exchange ex, Map<String, Object> user) throws IOException {
        if (user == null) {
            unauthenticated(ex);
            return;
        }
        String orderId = "ORDER" + id(user) + "-" + newToken().substring(0, 10).toUpperCase();
        Map<String, Object> reply = ok("Order created.");
        reply.put("data", map("checksum_data", map("CHECKSUMHASH", newToken(), "ORDER_ID", orderId),
                "order_data", map("MID", "BOOKPUB00000000000000", "ORDER_ID", orderId, "CUST_ID", "CUST" + id(user),
                        "INDUSTRY_TYPE_ID", "Retail", "CHANNEL_ID", "WAP", "TXN_AMOUNT", ex.param("TXN_AMOUNT", ""),
                        "WEBSITE", "DEFAULT", "CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId,
                        "EMAIL", ex.param("EMAIL", ""), "MOBILE_NO", ex.param("MOBILE_NO", ""))));
        ex.sendJson(200, reply);
    }

    // ---- the rest

    private void subCategories(Exchange ex) throws IOException, SQLException {
        Map<String, Object> reply = ok("Sub-categories.");
        reply.put("data", store.rows("SELECT subcategory_id, category_id, name FROM subcategories WHERE category_id = ?"
                + " ORDER BY subcategory_id", ex.intParam("category_id", -1)));
        ex.sendJson(200, reply);
    }

    private void feedback(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        store.insert("INSERT INTO feedback (user_id, name, email, comment) VALUES (?, ?, ?, ?)",
                user == null ? null : id(user), ex.param("name"), ex.param("email"), ex.param("comment"));
        ex.sendJson(200, ok("Thank you for your feedback."));
    }

    private void callRequest(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        store.insert("INSERT INTO callback_requests (user_id, book_id, name, email, contact_no, comment) VALUES (?, ?, ?, ?, ?, ?)",
                user == null ? null : id(user), ex.param("book_id"), ex.param("name"), ex.param("email"),
                ex.param("contact_no"), ex.param("comment"));
        ex.sendJson(200, ok("Thank you, we will call you back soon."));
    }

    private void sellWithUs(Exchange ex, Map<String, Object> user) throws IOException, SQLException {
        store.insert("INSERT INTO sell_with_us (user_id, detail) VALUES (?, ?)", user == null ? null : id(user),
                ex.json.toString());
        ex.sendJson(200, ok("Thank you, we will contact you soon."));
    }

    // ---- helpers

    private Map<String, Object> tokenUser(Exchange ex) throws SQLException {
        String header = ex.header("Authorization").trim();
        if (!header.startsWith("Bearer ") || header.length() <= "Bearer ".length()) {
            return null;
        }
        return store.row("SELECT * FROM users WHERE api_token = ?", header.substring("Bearer ".length()).trim());
    }

    private static int id(Map<String, Object> user) {
        return user == null ? 0 : (int) Catalog.dbl(user.get("id"));
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void unauthenticated(Exchange ex) throws IOException {
        ex.sendJson(401, fail("Unauthenticated."));
    }

    static Map<String, Object> ok(String message) {
        return map("status", true, "message", message);
    }

    static Map<String, Object> fail(String message) {
        return map("status", false, "message", message);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i].toString(), keysAndValues[i + 1]);
        }
        return m;
    }

    private static JsonObject object(String text) {
        try {
            JsonElement element = JsonParser.parseString(text == null ? "" : text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static String or(String value, Object fallback) {
        return value == null ? (fallback == null ? null : fallback.toString()) : value;
    }
}
