/*
 * Request body that names a book, user, category, subcategory, author, type and format. Gson
 * writes each field under the snake_case key in its annotation. Callers fill it through setters
 * before sending, and only the book id and category id can be read back.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookDetailRequest {

    /**
     * bookId is a primitive int, so if setBookId is never called the request carries 0 for
     * book_id.
     */
    @Expose
    @SerializedName("book_id")
    private int bookId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("subcategory_id")
    private String subCategoryId;

    @Expose
    @SerializedName("type")
    private String type;
    /**
     * authorId and format are package-private, unlike the other fields, but Gson reads fields
     * reflectively, so they are still written under their keys.
     */
    @Expose
    @SerializedName("author_id")
    int authorId;
    @Expose
    @SerializedName("format")
    String format;
    @Expose
    @SerializedName("category_id")
    private String category_id;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * Only category id and book id have getters; every other field can be set but not read from
     * outside the class.
     */
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
