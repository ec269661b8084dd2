package com.selnotra.bookpub.backend;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The form scripts under /sellerapp/<name>.php that the app calls through Volley. They take
 * url-encoded form fields, use the ids they are sent, and answer a bare JSON array or object or a
 * text marker: uploaded (done), already, notadded, failed. File fields are bare file names;
 * 'notavailable' marks a file not uploaded yet. author_id is the user's id.
 */
final class SellerApp {

    private final Store store;
    private final Catalog catalog;
    private final Uploads uploads;

    SellerApp(Store store, Catalog catalog, Uploads uploads) {
        this.store = store;
        this.catalog = catalog;
        this.uploads = uploads;
    }

    void handle(Exchange ex) throws IOException, SQLException {
        switch (ex.path) {
            case "loadundermaintainance.php":
                json(ex, text(store.rows("SELECT * FROM maintenance ORDER BY col_id")));
                break;
            case "connect_user_as_author.php": connectUserAsAuthor(ex); break;
            case "insert_book.php": insertBook(ex); break;
            case "updatebook.php": updateBook(ex); break;
            case "load_particular_book_data.php":
            case "load_book_detail_disapproved.php": bookRow(ex); break;
            case "loadbookcategory.php": bookCategory(ex); break;
            case "load_author_disapproved_books.php": unpublishedBooks(ex); break;
            case "approve_book.php": approveBook(ex); break;
            case "reject_book.php": rejectBook(ex); break;
            case "deletebook.php": deleteBook(ex); break;
            case "upload_book_image.php": uploadBookImage(ex); break;
            case "upload_book_file.php": uploadBookFile(ex); break;
            case "load_languages.php":
                json(ex, text(store.rows("SELECT col_id, col_name, col_added_on, col_status FROM languages ORDER BY col_id")));
                break;
            case "load_author_data.php":
            case "load_author_data1.php": authorData(ex); break;
            case "update_author_data.php": updateAuthorData(ex); break;
            case "upload_author_document.php": uploadAuthorDocument(ex); break;
            case "load_authors.php": authors(ex); break;
            case "load_withdrawls_request.php": withdrawRequests(ex); break;
            case "insert_withdraw_request.php": insertWithdrawRequest(ex); break;
            case "paytoauthor.php": payToAuthor(ex); break;
            case "load_author_payments.php": authorPayments(ex); break;
            case "load_accounts_data.php": accounts(ex); break;
            default: ex.send(404, "text/html; charset=UTF-8", "Not found".getBytes());
        }
    }

    /** [{"author_id":"<the user's id>"}], making the author row when missing. */
    private void connectUserAsAuthor(Exchange ex) throws IOException, SQLException {
        int userId = ex.intParam("user_id", 0);
        if (!catalog.ensureAuthor(userId)) {
            ex.sendText("failed");
            return;
        }
        json(ex, List.of(Api.map("author_id", String.valueOf(userId))));
    }

    /** A new book of the user, pending, with no files yet: [{"book_id":"<id>"}]. */
    private void insertBook(Exchange ex) throws IOException, SQLException {
        int userId = ex.intParam("user_id", 0);
        Double price = number(ex.param("bookprice"));
        Double discount = number(ex.param("discountpercent"));
        String name = ex.param("bookname", "").trim();
        if (name.isEmpty() || price == null || discount == null || !catalog.ensureAuthor(userId)) {
            ex.sendText("failed");
            return;
        }
        int bookId = store.insert("INSERT INTO books (author_id, name, title, language_id, publisher, description, price,"
                        + " discount, category_id, subcategory_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                userId, name, ex.param("booktitle", ""), id(ex.param("booklanguage")), ex.param("bookpublisher", ""),
                ex.param("bookdescription", ""), price, discount, id(ex.param("category_id")), id(ex.param("sub_category_id")));
        json(ex, List.of(Api.map("book_id", String.valueOf(bookId))));
    }

    /** Changes a book's details; its author or the admin may. */
    private void updateBook(Exchange ex) throws IOException, SQLException {
        int userId = ex.intParam("user_id", 0);
        Double price = number(ex.param("bookprice"));
        Double discount = number(ex.param("discountpercent"));
        String name = ex.param("bookname", "").trim();
        if (name.isEmpty() || price == null || discount == null
                || store.update("UPDATE books SET name = ?, title = ?, language_id = ?, publisher = ?, description = ?,"
                        + " price = ?, discount = ?, category_id = ?, subcategory_id = ?"
                        + " WHERE book_id = ? AND (author_id = ? OR ? = ?)",
                name, ex.param("booktitle", ""), id(ex.param("booklanguage")), ex.param("bookpublisher", ""),
                ex.param("bookdescription", ""), price, discount, id(ex.param("category_id")),
                id(ex.param("sub_category_id")), ex.intParam("book_id", 0), userId, userId, Catalog.ADMIN_ID) == 0) {
            ex.sendText("failed");
            return;
        }
        ex.sendText("uploaded");
    }

    /** The book's row: its details, file names (or notavailable), status and reject reason. */
    private void bookRow(Exchange ex) throws IOException, SQLException {
        Map<String, Object> book = catalog.book(0, ex.intParam("book_id", 0));
        json(ex, book == null ? List.of() : List.of(Catalog.text(book)));
    }

    private void bookCategory(Exchange ex) throws IOException, SQLException {
        Map<String, Object> book = catalog.book(0, ex.intParam("book_id", 0));
        if (book == null) {
            json(ex, List.of());
            return;
        }
        json(ex, List.of(Catalog.text(Api.map("category_id", book.get("category_id"),
                "sub_category_id", book.get("subcategory_id"), "language_id", book.get("language_id"),
                "language_name", book.get("language_name"), "cat_name", book.get("category_name"),
                "subcat_name", book.get("subcategory_name")))));
    }

    /** author_id "admin": every pending book; an author's id: that author's pending and rejected books. */
    private void unpublishedBooks(Exchange ex) throws IOException, SQLException {
        String authorId = ex.param("author_id", "").trim();
        List<Map<String, Object>> books = "admin".equals(authorId)
                ? catalog.books(0, "b.status = '0'", "b.book_id DESC", Integer.MAX_VALUE, 0)
                : catalog.books(0, "b.author_id = ? AND b.status IN ('0', '2')", "b.book_id DESC", Integer.MAX_VALUE, 0,
                Exchange.toInt(authorId, -1));
        json(ex, text(books));
    }

    /** Puts the book in the store and tells its author with a "book_added" notification. */
    private void approveBook(Exchange ex) throws IOException, SQLException {
        Map<String, Object> book = catalog.book(0, ex.intParam("book_id", 0));
        if (book == null) {
            ex.sendText("failed");
            return;
        }
        if (!"1".equals(book.get("status"))) {
            store.update("UPDATE books SET status = '1' WHERE book_id = ?", book.get("book_id"));
            catalog.notify((int) Catalog.dbl(book.get("author_id")), "Book approved",
                    "Your book \"" + book.get("name") + "\" is approved and now in the store.", "book_added",
                    (int) Catalog.dbl(book.get("book_id")));
        }
        ex.sendText("uploaded");
    }

    private void rejectBook(Exchange ex) throws IOException, SQLException {
        Map<String, Object> book = catalog.book(0, ex.intParam("book_id", 0));
        if (book == null) {
            ex.sendText("failed");
        } else if ("2".equals(book.get("status"))) {
            ex.sendText("already");
        } else {
            store.update("UPDATE books SET status = '2', reason = ? WHERE book_id = ?", ex.param("reason", ""),
                    book.get("book_id"));
            ex.sendText("uploaded");
        }
    }

    /** Deletes a book that is not in the store (pending or rejected). */
    private void deleteBook(Exchange ex) throws IOException, SQLException {
        int bookId = ex.intParam("book_id", 0);
        Map<String, Object> book = store.row("SELECT status FROM books WHERE book_id = ?", bookId);
        if (book == null || "1".equals(book.get("status"))) {
            ex.sendText("failed");
            return;
        }
        store.update("DELETE FROM cart WHERE book_id = ?", bookId);
        store.update("DELETE FROM wishlist WHERE book_id = ?", bookId);
        store.update("DELETE FROM ratings WHERE book_id = ?", bookId);
        store.update("DELETE FROM books WHERE book_id = ?", bookId);
        ex.sendText("uploaded");
    }

    /** book_id, getimagetype "1" front cover / "2" back cover, image = Base64 of the file. */
    private void uploadBookImage(Exchange ex) throws IOException, SQLException {
        int bookId = ex.intParam("book_id", 0);
        String type = ex.param("getimagetype", "");
        byte[] bytes = base64(ex.param("image"));
        String folder = "1".equals(type) ? "front-image" : "2".equals(type) ? "back-image" : null;
        if (folder == null || bytes.length == 0 || store.row("SELECT book_id FROM books WHERE book_id = ?", bookId) == null) {
            ex.sendText("failed");
            return;
        }
        String name = uploads.save(folder, bookId, "png", bytes);
        store.update("UPDATE books SET " + ("1".equals(type) ? "front_cover" : "back_cover") + " = ? WHERE book_id = ?",
                name, bookId);
        ex.sendText("uploaded");
    }

    /**
     * book_id, issample "0" the sample / "1" the complete file, booktype pdf, epub or video (the
     * extension .pdf, .epub or .mp4), file = Base64 of the file.
     */
    private void uploadBookFile(Exchange ex) throws IOException, SQLException {
        int bookId = ex.intParam("book_id", 0);
        String sample = ex.param("issample", "");
        String bookType = ex.param("booktype", "").trim().toLowerCase();
        String extension = bookType.equals("pdf") ? "pdf" : bookType.equals("epub") ? "epub"
                : bookType.equals("video") ? "mp4" : null;
        byte[] bytes = base64(ex.param("file"));
        if (extension == null || !("0".equals(sample) || "1".equals(sample)) || bytes.length == 0
                || store.row("SELECT book_id FROM books WHERE book_id = ?", bookId) == null) {
            ex.sendText("failed");
            return;
        }
        boolean isSample = "0".equals(sample);
        String name = uploads.save(isSample ? "sample-file" : "file-path", bookId, extension, bytes);
        store.update("UPDATE books SET " + (isSample ? "file_sample_path" : "file_path") + " = ?, format = ? WHERE book_id = ?",
                name, bookType, bookId);
        ex.sendText("uploaded");
    }

    /** The author's profile ([] for no such user), made for the user when missing. */
    private void authorData(Exchange ex) throws IOException, SQLException {
        int userId = ex.intParam("user_id", 0);
        if (!catalog.ensureAuthor(userId)) {
            json(ex, List.of());
            return;
        }
        json(ex, text(store.rows(Catalog.AUTHOR_SELECT + " WHERE a.author_id = ?", userId)));
    }

    /** The profile form sends the bank details as "bankdetails"; they are read back as bank_account. */
    private void updateAuthorData(Exchange ex) throws IOException, SQLException {
        int userId = ex.intParam("user_id", 0);
        if (!catalog.ensureAuthor(userId)) {
            ex.sendText("failed");
            return;
        }
        store.update("UPDATE authors SET description = ?, designation = ?, address = ?, education = ?, bank_account = ?,"
                        + " mobile = ? WHERE author_id = ?", ex.param("description", ""), ex.param("designation", ""),
                ex.param("address", ""), ex.param("education", ""), ex.param("bankdetails", ""), ex.param("mobile", ""), userId);
        ex.sendText("uploaded");
    }

    /** author_id, uploadimagetype "1" aadhar / "2" pan / "3" certificate, image = Base64 of the file. */
    private void uploadAuthorDocument(Exchange ex) throws IOException, SQLException {
        int authorId = ex.intParam("author_id", 0);
        String type = ex.param("uploadimagetype", "");
        String column = "1".equals(type) ? "aadhar" : "2".equals(type) ? "pan" : "3".equals(type) ? "certificate" : null;
        byte[] bytes = base64(ex.param("image"));
        if (column == null || bytes.length == 0 || !catalog.ensureAuthor(authorId)) {
            ex.sendText("failed");
            return;
        }
        String name = uploads.save("authordocuments", authorId, "png", bytes);
        store.update("UPDATE authors SET " + column + " = ? WHERE author_id = ?", name, authorId);
        ex.sendText("uploaded");
    }

    /** Every author with what was paid out and what is still owed. */
    private void authors(Exchange ex) throws IOException, SQLException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : store.rows(Catalog.AUTHOR_SELECT + " ORDER BY u.name")) {
            int authorId = (int) Catalog.dbl(a.get("author_id"));
            list.add(Catalog.text(Api.map("author_id", authorId, "name", a.get("name"), "email", a.get("email"),
                    "image", a.get("profile_image"), "mobile", a.get("mobile"),
                    "total_withdraw", catalog.withdrawn(authorId), "total_balance", catalog.balance(authorId))));
        }
        json(ex, list);
    }

    /** user_id = the author's id: every withdraw request, the balance and what was paid out. */
    private void withdrawRequests(Exchange ex) throws IOException, SQLException {
        int authorId = ex.intParam("user_id", 0);
        json(ex, Api.map("withdrawlist", text(store.rows("SELECT * FROM withdraw_requests WHERE col_author_id = ?"
                        + " ORDER BY col_id DESC", authorId)),
                "totalbalance", Catalog.plain(catalog.balance(authorId)),
                "totalwithdrawn", Catalog.plain(catalog.withdrawn(authorId))));
    }

    /**
     * notadded while the author's profile or bank details are incomplete, already while a request
     * is pending, failed for an amount that is not above 0 and within the balance.
     */
    private void insertWithdrawRequest(Exchange ex) throws IOException, SQLException {
        int authorId = ex.intParam("author_id", 0);
        Map<String, Object> author = store.row("SELECT * FROM authors WHERE author_id = ?", authorId);
        if (author == null || incomplete(author)) {
            ex.sendText("notadded");
            return;
        }
        if (store.row("SELECT col_id FROM withdraw_requests WHERE col_author_id = ? AND col_status = '0'", authorId) != null) {
            ex.sendText("already");
            return;
        }
        Double amount = number(ex.param("amount"));
        if (amount == null || amount <= 0 || amount > catalog.balance(authorId)) {
            ex.sendText("failed");
            return;
        }
        store.insert("INSERT INTO withdraw_requests (col_author_id, col_amount_requested, col_paid_using) VALUES (?, ?, ?)",
                authorId, amount, "1".equals(ex.param("withdrawusing")) ? "1" : "2");
        ex.sendText("uploaded");
    }

    private static boolean incomplete(Map<String, Object> author) {
        for (String field : new String[]{"education", "description", "designation", "address", "bank_account"}) {
            Object value = author.get(field);
            if (value == null || value.toString().trim().isEmpty()
                    || value.toString().toLowerCase().contains("not available")) {
                return true;
            }
        }
        return false;
    }

    /** The admin pays a pending request: it becomes paid with the transaction id. */
    private void payToAuthor(Exchange ex) throws IOException, SQLException {
        int withdrawId = ex.intParam("withdraw_id", 0);
        Map<String, Object> request = store.row("SELECT col_status FROM withdraw_requests WHERE col_id = ?", withdrawId);
        if (request == null) {
            ex.sendText("failed");
        } else if ("1".equals(request.get("col_status"))) {
            ex.sendText("already");
        } else {
            store.update("UPDATE withdraw_requests SET col_status = '1', col_transaction_id = ?, col_paid_on = LOCALTIMESTAMP"
                    + " WHERE col_id = ?", ex.param("transaction_id", ""), withdrawId);
            ex.sendText("uploaded");
        }
    }

    /** user_id = the author's id: the paid requests, the balance and the total paid. */
    private void authorPayments(Exchange ex) throws IOException, SQLException {
        int authorId = ex.intParam("user_id", 0);
        json(ex, Api.map("withdrawlist", text(store.rows("SELECT * FROM withdraw_requests WHERE col_author_id = ?"
                        + " AND col_status = '1' ORDER BY col_id DESC", authorId)),
                "totalbalance", Catalog.plain(catalog.balance(authorId)),
                "totalpaid", Catalog.plain(catalog.withdrawn(authorId))));
    }

    /** user_id = the author's id: each paid order of the author's books. */
    private void accounts(Exchange ex) throws IOException, SQLException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.rows("SELECT o.id, o.price, o.discount, o.txn_id, o.created_at, b.name,"
                + " b.front_cover, " + Catalog.SALE_AMOUNT + " AS sold_at FROM orders o JOIN books b ON b.book_id = o.book_id"
                + " WHERE b.author_id = ? AND o.status = '1' ORDER BY o.id DESC", ex.intParam("user_id", 0))) {
            double price = Catalog.dbl(o.get("price"));
            double soldAt = Catalog.dbl(o.get("sold_at"));
            list.add(Catalog.text(Api.map("transaction_id", o.get("id"), "book_name", o.get("name"),
                    "book_image", o.get("front_cover"), "mainprice", price,
                    "discount_price", Math.round((price - soldAt) * 100) / 100.0, "sold_on", o.get("created_at"),
                    "sold_at", soldAt, "txn_id", o.get("txn_id"), "gst", 0.0, "processing_fee", 0.0)));
        }
        json(ex, list);
    }

    // ---- helpers

    private static void json(Exchange ex, Object body) throws IOException {
        ex.sendText(Exchange.GSON.toJson(body));
    }

    private static List<Map<String, Object>> text(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(Catalog.text(row));
        }
        return list;
    }

    private static Double number(String value) {
        try {
            return value == null ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An id field; null when it is empty or not a number (the form sends "null" for none). */
    private static Integer id(String value) {
        int id = Exchange.toInt(value, -1);
        return id < 0 ? null : id;
    }

    /** Base64 as Android's encoder writes it (line breaks allowed); a "+" read back as a space is mended. */
    private static byte[] base64(String value) {
        if (value == null) {
            return new byte[0];
        }
        try {
            return Base64.getMimeDecoder().decode(value.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
