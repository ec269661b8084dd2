package com.selnotra.bookpub.backend;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What both APIs read alike: books with their derived fields (author, category and language
 * names, ratings, sales, the viewer's wishlist and purchase), authors, an author's money and
 * notifications. The JSON API gets absolute file URLs, the sellerapp scripts bare file names.
 */
final class Catalog {

    static final int ADMIN_ID = 31;
    static final int PAGE_SIZE = 12;
    static final String NOT_AVAILABLE = "notavailable";

    /** Two parameters: the viewer's user id (0 for nobody), for is_favourite and purchases. */
    static final String BOOK_SELECT = "SELECT b.*, u.name AS author_name, c.name AS category_name,"
            + " s.name AS subcategory_name, l.col_name AS language_name,"
            + " (SELECT COUNT(*) FROM ratings r WHERE r.book_id = b.book_id) AS total_review,"
            + " (SELECT COALESCE(AVG(r.rating), 0) FROM ratings r WHERE r.book_id = b.book_id) AS average_rating,"
            + " (SELECT COUNT(*) FROM orders o WHERE o.book_id = b.book_id AND o.status = '1') AS sales,"
            + " (SELECT COUNT(*) FROM wishlist w WHERE w.book_id = b.book_id) AS wishes,"
            + " (SELECT COUNT(*) FROM wishlist w WHERE w.book_id = b.book_id AND w.user_id = ?) AS favourite,"
            + " (SELECT COUNT(*) FROM orders o WHERE o.book_id = b.book_id AND o.status = '1' AND o.user_id = ?) AS purchases"
            + " FROM books b LEFT JOIN users u ON u.id = b.author_id"
            + " LEFT JOIN categories c ON c.category_id = b.category_id"
            + " LEFT JOIN subcategories s ON s.subcategory_id = b.subcategory_id"
            + " LEFT JOIN languages l ON l.col_id = b.language_id";

    static final String APPROVED = "b.status = '1'";
    static final String SOLD = "(SELECT COUNT(*) FROM orders o WHERE o.book_id = b.book_id AND o.status = '1') > 0";

    static final String AUTHOR_SELECT = "SELECT a.*, u.name, u.email, u.profile_image, u.contact_number"
            + " FROM authors a JOIN users u ON u.id = a.author_id";

    /** What one paid order earns its book's author: the price less the discount in per cent. */
    static final String SALE_AMOUNT = "ROUND(o.price - o.price * o.discount / 100, 2)";

    private final Store store;

    Catalog(Store store) {
        this.store = store;
    }

    // ---- books

    List<Map<String, Object>> books(int viewer, String where, String order, int limit, int offset, Object... params)
            throws SQLException {
        Object[] all = new Object[params.length + 4];
        all[0] = viewer;
        all[1] = viewer;
        System.arraycopy(params, 0, all, 2, params.length);
        all[params.length + 2] = limit;
        all[params.length + 3] = offset;
        return store.rows(BOOK_SELECT + " WHERE " + where + " ORDER BY " + order + " LIMIT ? OFFSET ?", all);
    }

    Map<String, Object> book(int viewer, int bookId) throws SQLException {
        List<Map<String, Object>> rows = books(viewer, "b.book_id = ?", "b.book_id", 1, 0, bookId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * One page (1-based; 0 or less means the first) of the books matching where, as the JSON API
     * sends them, with "data" and "pagination".
     */
    Map<String, Object> page(String base, int viewer, String where, String order, int page, Object... params)
            throws SQLException {
        int current = Math.max(page, 1);
        int total = (int) store.number("SELECT COUNT(*) FROM books b WHERE " + where, params);
        int totalPages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : books(viewer, where, order, PAGE_SIZE, (current - 1) * PAGE_SIZE, params)) {
            data.add(bookJson(base, viewer, row));
        }
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", String.valueOf(current));
        if (current < totalPages) {
            pagination.put("next_page", String.valueOf(current + 1));
        }
        pagination.put("totalPages", totalPages);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        result.put("pagination", pagination);
        return result;
    }

    List<Map<String, Object>> bookList(String base, int viewer, List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(bookJson(base, viewer, row));
        }
        return list;
    }

    /**
     * A book as the JSON API sends it. The complete file's URL goes only to whom may read it: a
     * buyer with a paid order, the book's author and the admin, or anyone when the book is free.
     */
    Map<String, Object> bookJson(String base, int viewer, Map<String, Object> r) {
        double price = dbl(r.get("price"));
        boolean purchased = dbl(r.get("purchases")) > 0;
        int authorId = (int) dbl(r.get("author_id"));
        boolean readable = price == 0 || purchased || (viewer != 0 && (viewer == authorId || viewer == ADMIN_ID));
        double rating = Math.round(dbl(r.get("average_rating")) * 10) / 10.0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("book_id", r.get("book_id"));
        m.put("name", r.get("name"));
        m.put("title", r.get("title"));
        m.put("description", r.get("description"));
        m.put("publisher", r.get("publisher"));
        m.put("front_cover", url(base, "front-image", r.get("front_cover")));
        m.put("back_cover", url(base, "back-image", r.get("back_cover")));
        m.put("file_sample_path", url(base, "sample-file", r.get("file_sample_path")));
        m.put("file_path", readable ? url(base, "file-path", r.get("file_path")) : "");
        m.put("format", r.get("format"));
        m.put("price", price);
        m.put("discount", dbl(r.get("discount")));
        m.put("total_rating", rating);
        m.put("average_rating", rating);
        m.put("total_review", (int) dbl(r.get("total_review")));
        m.put("is_favourite", dbl(r.get("favourite")) > 0 ? 1 : 0);
        m.put("is_purchased", purchased ? 1 : 0);
        m.put("in_stock", r.get("in_stock"));
        m.put("shipping_cost", r.get("shipping_cost"));
        m.put("sgst", r.get("sgst"));
        m.put("cgst", r.get("cgst"));
        m.put("igst", r.get("igst"));
        m.put("cash_on_delivery", r.get("cash_on_delivery"));
        m.put("author_id", authorId);
        m.put("author_name", r.get("author_name"));
        m.put("language", r.get("language_id") == null ? "" : String.valueOf(r.get("language_id")));
        m.put("language_name", r.get("language_name"));
        m.put("category_id", r.get("category_id") == null ? 0 : r.get("category_id"));
        m.put("subcategory_id", r.get("subcategory_id") == null ? 0 : r.get("subcategory_id"));
        m.put("category_name", r.get("category_name"));
        m.put("subcategory_name", r.get("subcategory_name"));
        m.put("status", r.get("status"));
        m.put("reason", r.get("reason"));
        m.put("created_at", r.get("created_at"));
        return m;
    }

    /** base + "uploads/<folder>/<name>", or "" for a file not uploaded. */
    static String url(String base, String folder, Object name) {
        if (name == null || name.toString().isEmpty() || name.toString().equals(NOT_AVAILABLE)) {
            return "";
        }
        return base + "uploads/" + folder + "/" + name;
    }

    // ---- authors and users

    /** Makes the author row of a user when missing; false when there is no such user. */
    boolean ensureAuthor(int userId) throws SQLException {
        Map<String, Object> user = store.row("SELECT contact_number FROM users WHERE id = ?", userId);
        if (user == null) {
            return false;
        }
        if (store.row("SELECT author_id FROM authors WHERE author_id = ?", userId) == null) {
            store.update("INSERT INTO authors (author_id, mobile) VALUES (?, ?)", userId, user.get("contact_number"));
        }
        return true;
    }

    /** An author as the JSON API sends it (AuthorListModel). */
    static Map<String, Object> authorJson(String base, Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("author_id", a.get("author_id"));
        m.put("name", a.get("name"));
        m.put("image", url(base, "author-image", a.get("profile_image")));
        m.put("description", a.get("description"));
        m.put("education", a.get("education"));
        m.put("email", a.get("email"));
        m.put("designation", a.get("designation"));
        m.put("mobile_no", a.get("mobile"));
        m.put("address", a.get("address"));
        return m;
    }

    /** A user as the JSON API sends it (LoginData), with the api_token. */
    static Map<String, Object> userJson(String base, Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.get("id"));
        m.put("name", u.get("name"));
        m.put("username", u.get("username"));
        m.put("email", u.get("email"));
        m.put("contact_number", u.get("contact_number"));
        m.put("profile_image", url(base, "author-image", u.get("profile_image")));
        m.put("api_token", u.get("api_token"));
        m.put("interest", u.get("interest"));
        return m;
    }

    // ---- an author's money: sales of paid orders less paid withdrawals

    double earned(int authorId) throws SQLException {
        return store.number("SELECT COALESCE(SUM(" + SALE_AMOUNT + "), 0) FROM orders o"
                + " JOIN books b ON b.book_id = o.book_id WHERE b.author_id = ? AND o.status = '1'", authorId);
    }

    double withdrawn(int authorId) throws SQLException {
        return store.number("SELECT COALESCE(SUM(col_amount_requested), 0) FROM withdraw_requests"
                + " WHERE col_author_id = ? AND col_status = '1'", authorId);
    }

    double balance(int authorId) throws SQLException {
        return earned(authorId) - withdrawn(authorId);
    }

    // ---- notifications

    void notify(int userId, String title, String message, String type, int bookId) throws SQLException {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("message", message);
        content.put("notification_type", type);
        content.put("book_id", bookId);
        content.put("user_id", userId);
        content.put("type", type);
        content.put("title", title);
        store.update("INSERT INTO notifications (user_id, title, content) VALUES (?, ?, ?)",
                userId, title, Exchange.GSON.toJson(content));
    }

    // ---- values

    static double dbl(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as plain text without a needless ".0" (1500, 199.5), as the sellerapp sends it. */
    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A row with every value as text (null as ""), the way the sellerapp scripts echo rows. */
    static Map<String, Object> text(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            m.put(e.getKey(), v == null ? "" : v instanceof Double ? plain((Double) v) : v.toString());
        }
        return m;
    }
}
